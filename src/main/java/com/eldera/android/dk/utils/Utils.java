/*
 * Formats milliseconds as HH:mm:ss and drops any leftover milliseconds; 3723500 gives 01:02:03,
 * and hours are not wrapped at 24.
 */
package com.eldera.android.dk.utils;

import java.util.Locale;

public class Utils {

    /**
     * 毫秒转为HH:mm:ss
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
