/*
 * Handles a tap on a TimeLineAudioView. It disables the view for 150 ms so repeated taps are
 * ignored, logs the tap, then moves the adapter's selection to the item after this position and
 * redraws both the previously selected item and the new one.
 */
package ui.timeline;

import android.view.View;

import com.syvavan.clip.module.view.TimeLineAudioView;
import com.cynevel.lib.utils.LogUtil;

public final class AudioClickListener implements View.OnClickListener {
    public final TimeLineAudioView view;
    public final TimelineSrtAdapter adapter;
    public final int position;

    public AudioClickListener(TimeLineAudioView timeLineAudioView, TimelineSrtAdapter timelineSrtAdapter, int i) {
        this.view = timeLineAudioView;
        this.adapter = timelineSrtAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        TimeLineAudioView timeLineAudioView = this.view;
        // Re-enable clicks shortly after to debounce repeated taps
        timeLineAudioView.postDelayed(new PartialRedrawCallback(timeLineAudioView), 150L);
        LogUtil.i("AudioTimelineAdapter", "点击了音乐");
        TimelineSrtAdapter timelineSrtAdapter = this.adapter;
        // The old index is saved before being overwritten so that notifyItemChanged can redraw
        // that item without the selection.
        int i = timelineSrtAdapter.selectedIndex;
        // The selection is stored as position + 1, so a listener built for position 2 selects
        // index 3.
        timelineSrtAdapter.selectedIndex = this.position + 1;
        timelineSrtAdapter.notifyItemChanged(i);
        TimelineSrtAdapter timelineSrtAdapter2 = this.adapter;
        timelineSrtAdapter2.notifyItemChanged(timelineSrtAdapter2.selectedIndex);
    }
}
