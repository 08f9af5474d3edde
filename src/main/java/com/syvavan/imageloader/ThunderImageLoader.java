/*
 * Wraps Glide in a fluent loader bound to one ImageView: create(...) builds an instance that holds
 * the view weakly, along with a drawable request builder and a GIF request builder. Each load,
 * loadRound, loadOval and loadBlur overload funnels into loadImage, which picks the model type and
 * adds the placeholder, the optional error request and a bitmap transformation. It then starts the
 * load into a target for that view. error(...) and listener(...) only affect a load when called
 * before it, because loadImage reads errorRequest at load time and the targets look up the
 * progress listener by the url field when the load ends. Static helpers load into callbacks, block
 * to download a file, or share a downloaded bitmap.
 */
package com.syvavan.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syvavan.imageloader.progress.OnProgressListener;
import com.syvavan.imageloader.progress.ProgressManager;
import com.syvavan.imageloader.transformation.BlurTransformation;
import com.syvavan.imageloader.transformation.CenterCropRadiusTransformation;
import com.syvavan.imageloader.transformation.CircleTransformation;
import com.syvavan.imageloader.transformation.DiffRadiusTransformation;
import com.syvavan.imageloader.transformation.RadiusTransformation;
import com.syvavan.imageloader.transformation.RoundedCornersTransformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class ThunderImageLoader {
    /**
     * Held weakly so a pending loader does not keep the view, and so its Activity, reachable;
     * getImageView returns null once the view is collected.
     */
    private final WeakReference<ImageView> imageViewWeakReference;
    /**
     * Stays null until an error(...) overload runs; loadImage attaches it as Glide's fallback
     * request only when it is set, so error must be called before load.
     */
    private RequestBuilder<Drawable> errorRequest;

    /**
     * Replaced by the builder returned from loadGifImage on each GIF load.
     */
    private RequestBuilder<GifDrawable> gifGlideRequest;

    /**
     * Created in the constructor and replaced by the configured builder after each loadImage, so
     * getGlideRequest and loadAny work on the builder left by the previous load.
     */
    private RequestBuilder<Drawable> glideRequest;

    //图片加载进度监听所用的地址
    private String url;

    public static ThunderImageLoader create(ImageView imageView) {
        return new ThunderImageLoader(imageView);
    }

    public ThunderImageLoader error(String errorUrL) {
        return error(errorUrL, 0);
    }

    public ThunderImageLoader error(String errorUrL, int defPlaceHolder) {
        return error(errorUrL, defPlaceHolder, -1);
    }

    /**
     * Builds a separate drawable request for errorUrL; placeholder 0 means none, and radius, which
     * is -1 from the shorter overloads, is handed to RadiusTransformation unchanged. The request
     * is only stored here, and Glide runs it when the main load fails.
     */
    public ThunderImageLoader error(String errorUrL, int defPlaceHolder, int radius) {
        errorRequest = Glide.with(getContext())
                .asDrawable();
        if (defPlaceHolder != 0) {
            errorRequest.placeholder(defPlaceHolder);
        }
        errorRequest = errorRequest.load(errorUrL)
                .transform(new RadiusTransformation(getContext(), radius));
        return this;
    }

    /**
     * Both builders take their context from getContext(), so they bind to the view's context or to
     * the application fallback when that context cannot be used.
     */
    private ThunderImageLoader(ImageView glide) {
        imageViewWeakReference = new WeakReference<>(glide);
        this.glideRequest = Glide.with(getContext())
                .asDrawable();
        this.gifGlideRequest = Glide.with(getContext())
                .asGif();
    }

    public ImageView getImageView() {
        return imageViewWeakReference != null ? imageViewWeakReference.get() : null;
    }

    /**
     * Resolves the context in three steps: the view's own context; the application context when
     * the view is gone; and the application context again when the view's context is a destroyed
     * Activity, since Glide.with refuses a destroyed Activity. It can return null if the view is
     * gone and the reflection lookup fails.
     */
    public Context getContext() {
        Context context = null;
        if (getImageView() != null) {
            context = getImageView().getContext();
        }
        if (context == null) {
            Application application = getApplication();
            context = application != null ? application.getApplicationContext() : null;
        }
        if (context instanceof Activity) {
            boolean destroyed = ((Activity) context).isDestroyed();
            if (destroyed) {
                Application application = getApplication();
                if (application != null) {
                    context = application.getApplicationContext();
                }
            }
        }
        return context;
    }

    //通过反射获取当前的 Application
    private Application getApplication() {
        // currentApplication is a static method on ActivityThread, so it is invoked with a null
        // receiver; any failure, such as the class or method not being found, is printed and
        // turned into null.
        try {
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getMethod("currentApplication");
            return (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    protected static final String FILE = "file://";
    protected static final String SEPARATOR = "/";
    protected static final String ANDROID_RESOURCE = "android.resource://";
    protected static final String BASE_64_PREFIX = "data:image/";

    /**
     * Returns the builder raw-typed; it is rebuilt from getContext() only when the field is null.
     */
    public RequestBuilder getGlideRequest() {
        if (glideRequest == null) {
            glideRequest = Glide.with(getContext())
                    .asDrawable();
            return glideRequest;
        }
        return glideRequest;
    }

    /**
     * Keeping the id as a boxed Integer lets loadImage route it to Glide's resource-id load rather
     * than treat it as a generic model.
     */
    protected Integer resId2Uri(int resId) {
        return Integer.valueOf(resId);
    }

    /**
     * Decodes synchronously on the calling thread without Glide, so no placeholder, error request,
     * transformation or progress listener applies. For input shaped like
     * "data:image/png;base64,AAAA" only the second comma-separated field is decoded; any other
     * input is decoded whole. If the bytes are not an image, decodeByteArray yields null and the
     * view is cleared. Any exception, such as a prefixed string with no comma, leaves the view
     * unchanged.
     */
    public ThunderImageLoader loadBase64(String base64) {
        try {
            String base64Content = base64;
            if (base64.startsWith(BASE_64_PREFIX)) {
                String[] datas = base64.split(",");
                base64Content = datas[1];
            }
            byte[] imageAsBytes = Base64.decode(base64Content, Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            if (getImageView() != null)
                getImageView().setImageBitmap(bm);
        } catch (Exception e) {
        }
        return this;
    }

    public ThunderImageLoader load(int resId) {
        return load(resId, 0);
    }

    public ThunderImageLoader load(int resId, int defPlaceHolder) {
        return load(resId, defPlaceHolder, null);
    }

    public ThunderImageLoader load(int resId, int defPlaceHolder,
                                   Transformation<Bitmap> transformation) {
        return loadImage(resId2Uri(Integer.valueOf(resId)), defPlaceHolder,
                transformation);
    }

    public ThunderImageLoader load(Uri uri) {
        return load(uri, 0);
    }

    public ThunderImageLoader load(Uri uri, int defPlaceHolder) {
        return load(uri, defPlaceHolder, null);
    }

    public ThunderImageLoader load(Uri uri, int defPlaceHolder, Transformation<Bitmap> transformation) {
        return loadImage(uri, defPlaceHolder,
                transformation);
    }

    public ThunderImageLoader loadOval(int resId) {
        return loadOval(resId, 0);
    }

    public ThunderImageLoader loadOval(int resId, int defPlaceHolder) {
        return load(resId, defPlaceHolder, new CircleTransformation());
    }

    public ThunderImageLoader loadRound(int resId, int radius) {
        return loadRound(resId, 0, radius);
    }

    public ThunderImageLoader loadRound(int resId, int defPlaceHolder, int radius) {
        return load(resId, defPlaceHolder,
                new RadiusTransformation(getContext(),
                        radius));
    }

    /**
     * Only the top corners are rounded, using radius with a margin of 0.
     */
    public ThunderImageLoader loadTopRound(String url, int defPlaceHolder, int radius) {
        return load(url, defPlaceHolder,
                new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP));
    }

    public ThunderImageLoader load(String url) {
        return load(url, 0);
    }

    public ThunderImageLoader load(String url, int defPlaceHolder) {
        return load(url, defPlaceHolder, null);
    }

    public ThunderImageLoader load(String url, int defPlaceHolder, Transformation<Bitmap> transformation) {
        return loadImage(url, defPlaceHolder, transformation);
    }

    //isFile 为 true 时按本地文件路径加载
    public ThunderImageLoader load(String url, boolean isFile) {
        return loadImage(url, 0, null, isFile);
    }

    public ThunderImageLoader loadOval(String url) {
        return loadOval(url, 0);
    }

    public ThunderImageLoader loadOval(String url, int defPlaceHolder) {
        return load(url, defPlaceHolder, new CircleTransformation());
    }

    public ThunderImageLoader loadCenterCropRound(String url, int radius) {
        return load(url, 0,
                new CenterCropRadiusTransformation(getContext(),
                        radius));
    }

    public ThunderImageLoader loadRound(String url, int radius) {
        return loadRound(url, 0, radius);
    }

    public ThunderImageLoader loadRound(String url, int defPlaceHolder, int radius) {
        return load(url, defPlaceHolder,
                new RadiusTransformation(getContext(),
                        radius));
    }

    public ThunderImageLoader loadRound(Uri uri, int radius) {
        return loadRound(uri, 0, radius);
    }

    public ThunderImageLoader loadRound(Uri uri, int defPlaceHolder, int radius) {
        return load(uri, defPlaceHolder,
                new RadiusTransformation(getContext(),
                        radius));
    }

    public ThunderImageLoader loadBlur(String url, int blurRadius, int sampling) {
        return load(url, 0, new BlurTransformation(getContext(),
                blurRadius, sampling));
    }

    /**
     * Loads through the GIF builder into a target built without a loop count; url is updated only
     * when the model is a String.
     */
    public ThunderImageLoader loadGif(String urL) {
        gifGlideRequest = loadGifImage(urL);
        gifGlideRequest.into(new GlideGifImageViewTarget(getImageView()));
        return this;
    }

    public ThunderImageLoader loadGif(int resId) {
        gifGlideRequest = loadGifImage(resId);
        gifGlideRequest.into(new GlideGifImageViewTarget(getImageView()));
        return this;
    }

    /**
     * A loop count of 1 makes the GIF play once, after which the target's animation callback
     * clears the view.
     */
    public ThunderImageLoader loadGifOnce(int resId) {
        gifGlideRequest = loadGifImage(resId);
        gifGlideRequest.into(new GlideGifImageViewTarget(getImageView(), 1));
        return this;
    }

    /**
     * Returns the builder with the model set but not started; the caller must call into or submit.
     * url is not updated, so progress listeners keyed by url are not involved.
     */
    public RequestBuilder<Drawable> loadAny(Object obj) {
        return glideRequest.load(obj);
    }

    protected RequestBuilder<Drawable> loadImage(Object obj) {
        return loadImage(obj, false);
    }

    /**
     * For a String, url is set before the branch, so it holds the raw path even when isFile
     * selects the File model. The Integer cast picks Glide's load(Integer) overload, which treats
     * the value as a resource id; everything else, for example a Uri, goes to load(Object).
     */
    protected RequestBuilder<Drawable> loadImage(Object obj, boolean isFile) {
        if (obj instanceof String) {
            url = (String) obj;
            if (isFile) {
                return glideRequest.load(new File((String) obj));
            }
        }
        if (obj instanceof Integer) {
            return glideRequest.load((Integer) obj);
        }
        return glideRequest.load(obj);
    }

    protected ThunderImageLoader loadImage(Object obj, int defPlaceHolder,
                                           Transformation<Bitmap> transformation) {
        return loadImage(obj, defPlaceHolder, transformation, false);
    }

    /**
     * Steps run in this order: model, placeholder (0 means none), the error request from an
     * earlier error(...) call, the transformation, then into(), which starts the request for the
     * current view. Each call replaces glideRequest with this configured builder.
     */
    protected ThunderImageLoader loadImage(Object obj, int defPlaceHolder,
                                           Transformation<Bitmap> transformation, boolean isFile) {
        glideRequest = loadImage(obj, isFile);
        if (defPlaceHolder != 0) {
            glideRequest = glideRequest.placeholder(defPlaceHolder);
        }
        if (errorRequest != null) {
            glideRequest = glideRequest.error(errorRequest);
        }
        if (transformation != null) {
            glideRequest = glideRequest.transform(transformation);
        }
        glideRequest.into(new GlideImageViewTarget(getImageView()));
        return this;
    }

    protected RequestBuilder<GifDrawable> loadGifImage(Object obj) {
        if (obj instanceof String) {
            url = (String) obj;
        }
        return gifGlideRequest.load(obj);
    }

    /**
     * Callback for the static loaders below; loaded receives the transformed drawable and
     * loadFailed reports a failed load.
     */
    public interface DrawableLoader {
        /**
         * 加载完成
         */
        void loaded(Drawable drawable);

        /**
         * 加载失败
         */
        void loadFailed();

    }

    /**
     * desc: 图片下载监听，需要在外部监听到图片加载状态
     */
    public ThunderImageLoader listener(Object obj, OnProgressListener onProgressListener) {
        // A non-String obj leaves url as set by the last load, so the listener is keyed to that
        // url. For a String, the load must use the same string for the view target to find and
        // remove it; for example, listener("a", l) followed by load("a") finds l when the load
        // ends.
        if (obj instanceof String) {
            url = (String) obj;
        }
        ProgressManager.addListener(url, onProgressListener);
        return this;
    }

    /**
     * 下载资源
     */
    public static void loadDrawable(Context context, String url, DrawableLoader drawableLoader) {
        // RESOURCE disk caching stores the decoded result rather than the source data. With a null
        // drawableLoader both callbacks do nothing, but the load still runs.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loadFailed();
                    }

                    // This target keeps no reference to the resource, so clearing has nothing to
                    // release.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * desc:加载圆角矩形的图片
     */
    public static void loadRoundDrawable(Context context, String url, int radius, DrawableLoader drawableLoader) {
        //gif 图片使用 ALL 磁盘缓存策略，否则只缓存转换后的资源
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(".gif");
        // For example, "a.gif" gets ALL, which caches both the source and the rounded result,
        // while "a.gif?x=1" does not end with ".gif" and gets RESOURCE. An empty or null url also
        // gets RESOURCE.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(isGif ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESOURCE)
                .transform(new RadiusTransformation(context, radius))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loadFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * desc:加载四个角半径各不相同的圆角矩形图片
     */
    public static void loadRoundDrawable(Context context, String url, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, DrawableLoader drawableLoader) {
        // Radii reach DiffRadiusTransformation in the order top-left, top-right, bottom-right,
        // bottom-left, and only a successful result is passed to loaded.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new DiffRadiusTransformation(context, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loaded(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * desc:加载圆的图片
     */
    public static void loadOvalDrawable(Context context, String url, DrawableLoader drawableLoader) {
        // Works like loadDrawable, with CircleTransformation applied before the result is cached
        // and delivered.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CircleTransformation())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (drawableLoader == null)
                            return;
                        drawableLoader.loaded(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /**
     * desc: 仅仅只做一件事情，就是下载资源，失败时返回 null
     */
    public static File downloadOnly(Context context, Object obj) {
        // submit().get() blocks until the file is downloaded, so this must run off the main
        // thread, where Glide's get() is rejected. Any exception, including interruption, yields
        // null.
        try {
            return Glide.with(context)
                    .downloadOnly()
                    .load(obj)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * desc:下载并分享网络图片，FileProvider 的 authority 需为 包名 + ".file.path.share"
     */
    public static void shareNetworkImage(Context context, String url) {
        // The work runs on a new thread because get() blocks. The bitmap is fetched at its
        // original size and written as PNG to a fixed name in the external cache dir, so each
        // share overwrites the previous file. The FileProvider authority must be the package name
        // plus ".file.path.share", or getUriForFile throws and the exception is only printed.
        new Thread(() -> {
            try {
                Bitmap bitmap = Glide.with(context)
                        .asBitmap().
                        load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                File file = new File(context.getExternalCacheDir(), "shared_image.png");
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(intent, "Share image via"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Drawable target used by each loadImage call; it adds progress-listener cleanup when a load
     * finishes either way.
     */
    private class GlideImageViewTarget extends DrawableImageViewTarget {
        GlideImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        /**
         * The listener is looked up by the loader's url at the moment the load ends, so a newer
         * load on the same loader that changed url would redirect the lookup. A final done
         * callback at 100 is sent once and the listener is removed, so the ProgressManager
         * registry does not keep it.
         */
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            //加载结束，以进度 100 回调当前的监听并移除
            OnProgressListener progressListener = ProgressManager.getProgressListener(getUrl());
            if (progressListener != null) {
                progressListener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(getUrl());
            }
            super.onLoadFailed(errorDrawable);
        }

        /**
         * Sends the same completion report as onLoadFailed before the base class shows the
         * drawable.
         */
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // 移除Glide的图片加载进度监听
            OnProgressListener progressListener = ProgressManager.getProgressListener(getUrl());
            if (progressListener != null) {
                progressListener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(getUrl());
            }
            super.onResourceReady(resource, transition);
        }
    }

    /**
     * GIF target; ImageViewTarget starts the GifDrawable's animation after setResource, because
     * GifDrawable is Animatable.
     */
    private class GlideGifImageViewTarget extends ImageViewTarget<GifDrawable> {
        /**
         * When this equals LOOP_FOREVER, setLoopCount is skipped and the drawable keeps the loop
         * count that comes with the GIF itself.
         */
        private final int mLoopCount;

        public GlideGifImageViewTarget(ImageView view) {
            this(view, GifDrawable.LOOP_FOREVER);
        }

        public GlideGifImageViewTarget(ImageView view, int loopCount) {
            super(view);
            mLoopCount = loopCount;
        }

        @Override
        protected void setResource(@Nullable GifDrawable resource) {
            // A null resource returns early without clearing the view.
            if (resource == null) {
                return;
            }
            if (mLoopCount != GifDrawable.LOOP_FOREVER) {
                resource.setLoopCount(mLoopCount);
            }
            // A callback is registered on each resource; onAnimationEnd clears the view, so with
            // loop count 1 the image disappears after one play. It fires only when the animation
            // stops.
            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    super.onAnimationStart(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // getImageView here resolves to the loader's weakly held view, not the
                    // target's own view field.
                    getImageView().setImageDrawable(null);
                }
            });
            setDrawable(resource);
        }
    }
}
