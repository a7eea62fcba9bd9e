// Stand-in for the com.qxq helper library (not served by any registry): how an image is shaped.
package com.qxq.glide.utils;

public enum QxqGlideType {
    NORMAL
}
