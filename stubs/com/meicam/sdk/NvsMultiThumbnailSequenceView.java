// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// the strip of video thumbnails. It keeps its sequences and scale; a picture file's sequence shows
// that picture, tiled along the strip, and a video's frames are not drawn (no decoder here).
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Lays the sequences out left to right, each as wide as its in-to-out span (or else its trimmed
 * span) times pixelPerMicrosecond, or reaching the view's right edge when it is the only sequence
 * or has no length. Picture files are decoded on every draw and tiled at the view height times the
 * aspect ratio. The scroll flag is only stored.
 */
public class NvsMultiThumbnailSequenceView extends View {
    private ArrayList<ThumbnailSequenceDesc> thumbnailSequenceDescArray = new ArrayList<>();
    private double pixelPerMicrosecond = 1080.0 / 15_000_000;
    private float thumbnailAspectRatio = 9f / 16;
    private boolean scrollEnabled = true;

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;

        public ThumbnailSequenceDesc() {
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX);
    }

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<ThumbnailSequenceDesc> getThumbnailSequenceDescArray() {
        return thumbnailSequenceDescArray;
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> array) {
        thumbnailSequenceDescArray = array == null ? new ArrayList<>() : array;
        invalidate();
    }

    public double getPixelPerMicrosecond() {
        return pixelPerMicrosecond;
    }

    public void setPixelPerMicrosecond(double value) {
        if (value > 0) pixelPerMicrosecond = value;
    }

    public float getThumbnailAspectRatio() {
        return thumbnailAspectRatio;
    }

    public void setThumbnailAspectRatio(float ratio) {
        thumbnailAspectRatio = ratio;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight(), w = Math.max(1, Math.round(h * thumbnailAspectRatio)), x = 0;
        for (ThumbnailSequenceDesc desc : thumbnailSequenceDescArray) {
            long span = desc.outPoint > desc.inPoint ? desc.outPoint - desc.inPoint : desc.trimOut - desc.trimIn;
            int end = span > 0 && thumbnailSequenceDescArray.size() > 1 ? x + (int) (span * pixelPerMicrosecond) : getWidth();
            Bitmap picture = desc.mediaFilePath == null ? null : BitmapFactory.decodeFile(desc.mediaFilePath);
            for (; picture != null && x < end; x += w) canvas.drawBitmap(picture, null, new Rect(x, 0, x + w, h), null);
            x = end;
        }
    }

    /** The timeline position under view x: (x + scrollX) / pixelPerMicrosecond. */
    public long mapTimelinePosFromX(int x) {
        return (long) Math.floor((x + getScrollX()) / pixelPerMicrosecond + 0.5);
    }
}
