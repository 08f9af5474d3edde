package app.clip.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvavan.clip.module.ui.act.PictureActivity;

/**
 * [Class purpose]
 * - Starts the postponed enter transition when Glide finishes or fails loading.
 * - Reveals the full image view a while after the image is ready.
 *
 */
public final class PictureLoadListener implements RequestListener {
    public final PictureActivity activity;

    public PictureLoadListener(PictureActivity activity) {
        this.activity = activity;
    }

    public void revealImage(Drawable d) {
        // The intrinsic size is read here but not stored.
        if (d != null) {
            d.getIntrinsicWidth();
        }
        if (d != null) {
            d.getIntrinsicHeight();
        }
        // The transition starts before the delayed reveal is queued, so it is not held back by the
        // delay.
        activity.startPostponedEnterTransition();

        View target = activity.getViewBinding().ivRealImage;
        // ivRealImage becomes visible 5000 ms after the image is ready.
        target.postDelayed(() -> showRealImage(activity), 5000L);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A failed load must still start the postponed transition, or the screen stays waiting; no
        // reveal is scheduled.
        activity.startPostponedEnterTransition();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        revealImage((Drawable) resource);
        return false;
    }

    public static void showRealImage(PictureActivity activity) {
        activity.getViewBinding().ivRealImage.setVisibility(View.VISIBLE);
    }
}
