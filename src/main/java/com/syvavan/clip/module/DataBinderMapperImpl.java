/*
 * Data binding mapper that turns a layout resource id plus an inflated root view into the matching
 * generated binding class, and turns a root tag string back into a layout id.
 * INTERNAL_LAYOUT_ID_LOOKUP maps the seven layout ids to local case numbers 1 to 7. The switch in
 * getDataBinder then picks the binding class, but only when the root view's tag equals that
 * layout's `layout/…_0` string. getLayoutId reads LayoutIdLookup, convertBrIdToString reads
 * TagRegistry, and collectDependencies returns two other mappers, built new on every call.
 */
package com.syvavan.clip.module;

import app.callback.TagRegistry;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.databinding.ActFullscreenpreviewBindingImpl;
import com.syvavan.clip.module.databinding.ActRedrawBindingImpl;
import com.syvavan.clip.module.databinding.ActSettingcoverBindingImpl;
import com.syvavan.clip.module.databinding.ActVideoeditingBindingImpl;
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2BindingImpl;
import com.syvavan.clip.module.databinding.ActivityVideoSecondRationBindingImpl;
import com.syvavan.clip.module.databinding.FragRedrawBindingImpl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and
     * getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_ACTFULLSCREENPREVIEW = 1;

    private static final int LAYOUT_ACTREDRAW = 2;

    private static final int LAYOUT_ACTSETTINGCOVER = 3;

    private static final int LAYOUT_ACTVIDEOEDITING = 4;

    private static final int LAYOUT_ACTIVITYBASEVIDEOEDITINGV2 = 5;

    private static final int LAYOUT_ACTIVITYVIDEOSECONDRATION = 6;

    private static final int LAYOUT_FRAGREDRAW = 7;

    /**
     * Initial capacity 7, one entry per layout; it is public and mutable, and the static block
     * below fills it once when the class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fullscreenpreview, LAYOUT_ACTFULLSCREENPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_redraw, LAYOUT_ACTREDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_settingcover, LAYOUT_ACTSETTINGCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_videoediting, LAYOUT_ACTVIDEOEDITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_video_editing_v2, LAYOUT_ACTIVITYBASEVIDEOEDITINGV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_second_ration, LAYOUT_ACTIVITYVIDEOSECONDRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_redraw, LAYOUT_FRAGREDRAW);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.act_redraw gives 2, while any layout id not in the table gives 0 and
        // the method falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the root view's tag is read; for a layout this mapper knows, a missing tag is
            // an error rather than a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag for its own layout, with suffix `_0`; a tag
            // from another layout, such as `layout/frag_redraw_0` reaching case 2, throws
            // IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTFULLSCREENPREVIEW: {
                    if ("layout/act_fullscreenpreview_0".equals(tag)) {
                        return new ActFullscreenpreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_fullscreenpreview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTREDRAW: {
                    if ("layout/act_redraw_0".equals(tag)) {
                        return new ActRedrawBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_redraw is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTSETTINGCOVER: {
                    if ("layout/act_settingcover_0".equals(tag)) {
                        return new ActSettingcoverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_settingcover is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTVIDEOEDITING: {
                    if ("layout/act_videoediting_0".equals(tag)) {
                        return new ActVideoeditingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_videoediting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBASEVIDEOEDITINGV2: {
                    if ("layout/activity_base_video_editing_v2_0".equals(tag)) {
                        return new ActivityBaseVideoEditingV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_base_video_editing_v2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOSECONDRATION: {
                    if ("layout/activity_video_second_ration_0".equals(tag)) {
                        return new ActivityVideoSecondRationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_second_ration is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGREDRAW: {
                    if ("layout/frag_redraw_0".equals(tag)) {
                        return new FragRedrawBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_redraw is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Multi-root variant: no layout has a case here, so every call returns null, and it throws
     * only when a known layout's first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup, so `views[0]` below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse of the tag checks: for example, `layout/act_redraw_0` yields
        // R.layout.act_redraw, and null or unmatched tags yield 0, the same not-found value as the
        // int lookup.
        Integer tmpVal = LayoutIdLookup.layoutPaths.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Looks the id up in TagRegistry.tagNames and casts the result to String, with no fallback
        // value applied here.
        String tmpVal = (String) TagRegistry.tagNames.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A fresh list with two new mapper instances is built on each call; capacity 2 matches its
        // two entries.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syvavan.libcore.DataBinderMapperImpl());
        return result;
    }
}
