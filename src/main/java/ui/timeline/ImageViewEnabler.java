/*
 * Runnable that makes its ImageView clickable again when run, ending a period in which taps were
 * disabled.
 */
package ui.timeline;

import android.widget.ImageView;

public final class ImageViewEnabler implements Runnable {
    public final ImageView view;

    public ImageViewEnabler(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
