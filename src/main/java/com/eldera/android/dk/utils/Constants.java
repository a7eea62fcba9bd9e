/*
 * Holds one shared path-fragment string constant.
 */
package com.eldera.android.dk.utils;

public class Constants {
    /**
     * A compile-time constant, so Java inlines it at each use.
     */
    public final static String FILE_NAME = "/dk/";

}
