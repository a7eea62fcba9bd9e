// Stand-in for the com.qxq helper library (not served by any registry): an image loader.
package com.qxq.glide.utils;

import android.widget.ImageView;

public interface QxqILoader {

    void loadNet(ImageView target, String url, Options options);

    class Options {
        public final int loadingResId;
        public final int loadErrorResId;
        public final QxqGlideType type;

        public Options(int loadingResId, int loadErrorResId, QxqGlideType type) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
            this.type = type;
        }
    }
}
