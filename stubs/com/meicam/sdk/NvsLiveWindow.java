// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// the preview view. It draws no video: the connected timeline's frame is a black box fitted into
// the view with the texts of the captions showing at the current position. It maps points between
// view pixels, canonical coordinates (timeline pixels, origin at the frame centre, y up) and
// normalized coordinates (-1..1 over the frame, y up).
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    NvsTimeline timeline;
    int hdrDisplayMode;

    public NvsLiveWindow(Context context) {
        this(context, null);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void connect(NvsTimeline t) {
        if (timeline != null && timeline.window == this) timeline.window = null;
        timeline = t;
        if (t != null) t.window = this;
        postInvalidate();
    }

    public void setHDRDisplayMode(int mode) {
        hdrDisplayMode = mode;
    }

    // view width, height and frame width, height; an unmeasured view counts as the frame's size
    private float[] frame() {
        float rw = timeline != null ? timeline.videoRes.imageWidth : Math.max(1, getWidth());
        float rh = timeline != null ? timeline.videoRes.imageHeight : Math.max(1, getHeight());
        float vw = getWidth() > 0 ? getWidth() : rw, vh = getHeight() > 0 ? getHeight() : rh;
        return new float[]{vw, vh, rw, rh, Math.min(vw / rw, vh / rh)};
    }

    public PointF mapCanonicalToView(PointF p) {
        if (p == null) return null;
        float[] f = frame();
        return new PointF(f[0] / 2 + p.x * f[4], f[1] / 2 - p.y * f[4]);
    }

    public PointF mapViewToCanonical(PointF p) {
        if (p == null) return null;
        float[] f = frame();
        return new PointF((p.x - f[0] / 2) / f[4], (f[1] / 2 - p.y) / f[4]);
    }

    public PointF mapViewToNormalized(PointF p) {
        if (p == null) return null;
        float[] f = frame();
        return new PointF((p.x - f[0] / 2) / (f[2] * f[4] / 2), (f[1] / 2 - p.y) / (f[3] * f[4] / 2));
    }

    public PointF mapNormalizedToView(PointF p) {
        if (p == null) return null;
        float[] f = frame();
        return new PointF(f[0] / 2 + p.x * f[2] * f[4] / 2, f[1] / 2 - p.y * f[3] * f[4] / 2);
    }

    /** The view's current picture (the frame's size while the view is unmeasured). */
    public Bitmap takeScreenshot() {
        float[] f = frame();
        Bitmap bmp = Bitmap.createBitmap((int) f[0], (int) f[1], Bitmap.Config.ARGB_8888);
        draw(new Canvas(bmp));
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeline == null) return;
        float[] f = frame();
        float w = f[2] * f[4], h = f[3] * f[4];
        paint.setColor(Color.BLACK);
        canvas.drawRect((f[0] - w) / 2, (f[1] - h) / 2, (f[0] + w) / 2, (f[1] + h) / 2, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (NvsTimelineCaption c : timeline.getCaptionsByTimelinePosition(timeline.position)) {
            if (c.getText() == null) continue;
            NvsColor tc = c.getTextColor() != null ? c.getTextColor() : new NvsColor(1, 1, 1, 1);
            paint.setColor(Color.argb(tc.a * c.getOpacity(), tc.r, tc.g, tc.b));
            paint.setTextSize(c.fontSize * c.scaleY * f[4]);
            PointF at = mapCanonicalToView(c.translation);
            canvas.drawText(c.getText().replace('\n', ' '), at.x, at.y, paint);
        }
    }
}
