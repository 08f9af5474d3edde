package com.syvavan.libcore.util;

public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
