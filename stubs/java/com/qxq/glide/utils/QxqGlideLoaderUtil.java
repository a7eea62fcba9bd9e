// Stand-in for the com.qxq helper library (not served by any registry): the image loader, handing
// each load on to Glide.
package com.qxq.glide.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class QxqGlideLoaderUtil implements QxqILoader {

    private static final QxqGlideLoaderUtil loader = new QxqGlideLoaderUtil();

    public static QxqILoader getLoader() {
        return loader;
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        Glide.with(target.getContext()).load(url).placeholder(options.loadingResId).error(options.loadErrorResId).into(target);
    }
}
