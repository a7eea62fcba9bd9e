package com.eldera.android.dk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog with the given theme whose whole content is the view passed in.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View view, int theme) {
        super(context, theme);
        setContentView(view);
    }
}
