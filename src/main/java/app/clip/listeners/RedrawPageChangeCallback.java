package app.clip.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.syvavan.clip.module.ui.act.NewRedrawActivity;

/**
 * [Class purpose]
 * - Tracks the currently selected page in the redraw ViewPager.
 * - Keeps selection state in the activity.
 *
 */
public final class RedrawPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final NewRedrawActivity activity;

    public RedrawPageChangeCallback(NewRedrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Every selection, whether by the user or by code, overwrites selectedPage; scroll and state
     * callbacks keep their default empty behavior.
     */
    @Override
    public void onPageSelected(int position) {
        activity.selectedPage = position;
    }
}
