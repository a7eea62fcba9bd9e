/*
 * Adds nothing to ProductLinearAdapter; its rows are built and bound exactly the same way.
 */
package com.eldera.android.dk.adapter;

import android.content.Context;

/**
 * 首页精品推荐列表
 */
public class ProductAdapter extends ProductLinearAdapter {

    public ProductAdapter(Context context) {
        super(context);
    }
}
