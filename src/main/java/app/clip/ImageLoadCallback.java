/*
 * Reports the result of one image load to an RxJava emitter, sending true whether the load
 * succeeds or fails.
 */
package app.clip;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.util.Pair;

import com.syvavan.clip.module.view.ImageGeneratorView;
import com.syvavan.imageloader.ThunderImageLoader;
import com.syvavan.libcore.view.ThunderImageView;

import io.reactivex.ObservableEmitter;

public final class ImageLoadCallback implements ThunderImageLoader.DrawableLoader {

    public final ImageGeneratorView view;
    public final ObservableEmitter emitter;
    public final Pair pair;

    public ImageLoadCallback(ImageGeneratorView view, Pair pair, ObservableEmitter emitter) {
        this.view = view;
        this.pair = pair;
        this.emitter = emitter;
    }

    @Override
    public void loaded(Drawable drawable) {
        Handler handler = view.handler;
        // The drawable is set on pair.first inside the posted runnable, on the handler's thread,
        // and true is emitted only after that.
        handler.post(() -> {
            ((ThunderImageView) pair.first).setImageDrawable(drawable);
            emitter.onNext(Boolean.TRUE);
        });
    }

    @Override
    public void loadFailed() {
        // A failed load emits at once, without posting, so the subscriber still gets its signal.
        emitter.onNext(Boolean.TRUE);
    }
}
