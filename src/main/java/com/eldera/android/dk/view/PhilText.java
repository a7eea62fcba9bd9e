/*
 * A plain TextView subclass with only the constructor that layout inflation calls.
 */
package com.eldera.android.dk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时数字
 */
public class PhilText extends TextView {

    public PhilText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
