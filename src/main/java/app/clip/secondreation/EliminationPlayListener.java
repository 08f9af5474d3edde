/*
 * Keeps the elimination screen in step with the player's playback callbacks. Play, pause and stop
 * swap the play button's icon. Each progress tick does several jobs: it scrolls the image timeline
 * toward the playhead, updates the elapsed-time label, and pushes the time into both timeline
 * adapters. It also clears an image selection the playhead has left and clears any subtitle
 * selection. Every UI step first checks the fragment's binding and skips that step when the
 * binding is null.
 */
package app.clip.secondreation;

import app.callback2.TimeFormatter;
import app.clip.listeners.VideoEditingRef;
import ui.timeline.ImgTimelineAdapter;
import ui.timeline.SrtTimelineAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.CartoonImgClip;
import com.syvavan.clip.module.databinding.FragmentEliminationBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.act.VideoEditingAct;

import kotlin.math.MathKt;

public final class EliminationPlayListener implements NvsSteamManager.OnPlayListener {
    /**
     * Fragment whose binding, adapters, pixelsPerMs and imgPosition every callback reads; the
     * listener never replaces it.
     */
    public final EliminationFragment fragment;

    public EliminationPlayListener(EliminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {
        FragmentEliminationBinding binding = (FragmentEliminationBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        // Pause and stop both show the play icon, and only onPlay switches to the pause icon.
        imageView.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onPlay() {
        FragmentEliminationBinding binding = (FragmentEliminationBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.mipmap.icon_pause);
    }

    @Override
    public void onStop() {
        FragmentEliminationBinding binding = (FragmentEliminationBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onProgress(long currentTime) {
        final EliminationFragment eliminationFragment = this.fragment;
        // Pixel distance to scroll is the playhead's pixel offset (time times pixelsPerMs,
        // rounded) minus imgPosition. For example, 2000 × 0.1 = 200 px with imgPosition 150 gives
        // a scroll of 50 px, and a negative result scrolls back.
        final int roundToInt = MathKt.roundToInt(currentTime * eliminationFragment.pixelsPerMs) - eliminationFragment.imgPosition;
        FragmentEliminationBinding binding = (FragmentEliminationBinding) eliminationFragment.binding;
        RecyclerView recyclerView = binding != null ? binding.rvImgtimeline : null;
        if (recyclerView != null) {
            // The distance is fixed now, but the scroll is posted to the RecyclerView and runs
            // later on its thread, not inside this callback.
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    EliminationPlayListener.scrollTimeline(eliminationFragment, roundToInt);
                }
            });
        }
        FragmentEliminationBinding binding2 = (FragmentEliminationBinding) this.fragment.binding;
        TextView textView = binding2 != null ? binding2.tvCurrentPlaytime : null;
        if (textView != null) {
            // The raw time is divided by 1000 before formatting, the same conversion used for the
            // total-duration label.
            textView.setText(TimeFormatter.formatDuration(currentTime / 1000));
        }
        EliminationFragment eliminationFragment2 = this.fragment;
        ImgTimelineAdapter imgTimelineAdapter = eliminationFragment2.imgAdapter;
        // Both adapters receive the time, and the selection loop below reads it back from the
        // image adapter.
        if (imgTimelineAdapter != null) {
            imgTimelineAdapter.currentTime = currentTime;
        }
        SrtTimelineAdapter srtTimelineAdapter = eliminationFragment2.subtitleAdapter;
        if (srtTimelineAdapter != null) {
            srtTimelineAdapter.currentTime = currentTime;
        }
        ImgTimelineAdapter imgTimelineAdapter2 = this.fragment.imgAdapter;
        // Only runs while an image clip is selected; -1 is the value the loop itself writes to
        // clear the selection.
        if (imgTimelineAdapter2 != null && imgTimelineAdapter2.selectedIndex != -1) {
            int i = 0;
            for (Object clip : imgTimelineAdapter2.clips) {
                // adapter position of the clip
                int position = i + 1;
                CartoonImgClip cartoonImgClip = (CartoonImgClip) clip;
                double start = cartoonImgClip.getStart();
                double end = cartoonImgClip.getEnd();
                double currentTime2 = imgTimelineAdapter2.currentTime;
                // Bounds are inclusive and the loop stops at the first hit, so a time equal to one
                // clip's end and the next clip's start counts as the earlier clip. If no clip
                // covers the time, the selection is left alone.
                if (start <= currentTime2 && currentTime2 <= end) {
                    int selectedIndex = imgTimelineAdapter2.selectedIndex;
                    // selectedIndex holds adapter positions. With selectedIndex 2 and the playhead
                    // in the third clip (position 3), the selection is cleared, row 2 is refreshed
                    // and the bottom menu is shown. With the playhead inside position 2, the
                    // selection is kept.
                    if (selectedIndex != position) {
                        imgTimelineAdapter2.selectedIndex = -1;
                        // Uses the saved old index because the field was already reset to -1 on
                        // the line above.
                        imgTimelineAdapter2.notifyItemChanged(selectedIndex);
                        VideoEditingRef selectionCallback = imgTimelineAdapter2.selectionCallback;
                        if (selectionCallback != null) {
                            VideoEditingAct activity = selectionCallback.activity;
                            activity.showBottomMenu();
                        }
                    }
                    break;
                }
                i = position;
            }
        }
        SrtTimelineAdapter srtTimelineAdapter2 = this.fragment.subtitleAdapter;
        if (srtTimelineAdapter2 != null) {
            // Runs on every progress tick, so a subtitle selection never outlasts continued
            // playback.
            srtTimelineAdapter2.clearSelection();
        }
    }

    /**
     * Called from the posted runnable and looks the binding up again when it runs, so the scroll
     * is skipped if the binding has become null in between.
     */
    public static final void scrollTimeline(EliminationFragment eliminationFragment, int dx) {
        FragmentEliminationBinding binding = (FragmentEliminationBinding) eliminationFragment.binding;
        RecyclerView recyclerView = binding != null ? binding.rvImgtimeline : null;
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollBy(dx, 0);
    }
}
