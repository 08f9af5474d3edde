/*
 * Maps each root view tag string to its layout resource id, the reverse of the tag checks in
 * DataBinderMapperImpl.getDataBinder. getLayoutId reads it, and the static initializer fills it
 * once when the class loads.
 */
package com.syvavan.clip.module;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    /**
     * Keys must match the tag strings compared in getDataBinder exactly, including the `_0`
     * suffix, or getLayoutId returns 0 for that layout.
     */
    public static final HashMap<String, Integer> layoutPaths = new HashMap<String, Integer>(7);

    static {
        layoutPaths.put("layout/act_fullscreenpreview_0", R.layout.act_fullscreenpreview);
        layoutPaths.put("layout/act_redraw_0", R.layout.act_redraw);
        layoutPaths.put("layout/act_settingcover_0", R.layout.act_settingcover);
        layoutPaths.put("layout/act_videoediting_0", R.layout.act_videoediting);
        layoutPaths.put("layout/activity_base_video_editing_v2_0", R.layout.activity_base_video_editing_v2);
        layoutPaths.put("layout/activity_video_second_ration_0", R.layout.activity_video_second_ration);
        layoutPaths.put("layout/frag_redraw_0", R.layout.frag_redraw);
    }
}
