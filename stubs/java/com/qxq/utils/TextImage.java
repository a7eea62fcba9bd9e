// Stand-in for the com.qxq helper library (not served by any registry): sides for QxqUtils.setTextImage.
package com.qxq.utils;

public class TextImage {
    public static final int RIGHT = 2;
}
