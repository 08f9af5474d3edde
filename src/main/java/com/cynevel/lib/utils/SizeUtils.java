package com.cynevel.lib.utils;

import com.cynevel.lib.Global;

public class SizeUtils {

    /** dp to whole pixels at the app's current density, rounded. */
    public static int dp2px(float dpValue) {
        float scale = Global.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
