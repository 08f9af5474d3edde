package com.syvavan.clip.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvavan.clip.module.R;

import java.util.ArrayList;
import java.util.List;

import app.clip.ClipEventMarker;
import app.clip.ClipTouchListener;

/**
 * The frame drawn over the video around the selected caption or blur region: four corners in view
 * coordinates (top-left, bottom-left, bottom-right, top-right) with an icon on each.
 * Touches reach the ClipTouchListener as follows: press → onMove(point), then onRedo() when the
 * press is outside the frame and its icons; dragging inside → onScale(previous, current); dragging
 * the bottom-right icon → onUp(scale, rotation, centre); two fingers → onDown(scaleX, scaleY,
 * midpoint); release on the top-left icon → onEnd(), on the top-right → onReset(), on the
 * bottom-left → onUndo(); every release → onStart(). Scales and drags are relative to the
 * previous move.
 */
public class DrawRect extends View {
    private static final int ICON_NONE = -1, ICON_ACTION = 0, ICON_ALIGN = 1, ICON_SCALE = 2, ICON_ORIENTATION = 3;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Top-left icon: delete here, add in DrawRect2. */
    protected Bitmap bitmap;
    /** Top-right icon: switches the caption's orientation; drawn turned a quarter when vertical. */
    public Bitmap rotateBitmap;
    /** Bottom-right icon: scales and rotates. */
    public Bitmap scaleBitmap;
    /** Bottom-left icon: align/copy. */
    public Bitmap[] iconBitmaps = new Bitmap[1];
    /** No frame, corner or handle art is drawn; these stay for the activity that recycles them. */
    public Bitmap frameBitmap;
    public Bitmap[] cornerBitmaps = new Bitmap[0];
    public Bitmap[] handleBitmaps = new Bitmap[0];
    /** Kept for the screens that set them: the caption's text alignment and whether a sticker's mute icon may show. */
    public int alignIndex;
    public boolean muteVisible = true;

    private List<PointF> drawRect = new ArrayList<>();
    private int mode;
    private int selectedIndex;
    private int lineWidth = 4;
    private int shapeType;
    private boolean horizontal = true;
    private ClipTouchListener listener;
    private ClipEventMarker drawRectClickListener;
    private ClipEventMarker stickerMuteListener;

    private int pressedIcon = ICON_NONE;
    private boolean inside;
    private boolean moving;
    private boolean scaling;
    private boolean zooming;
    private final PointF previous = new PointF();
    private float previousSpanX;
    private float previousSpanY;

    public DrawRect(Context context) {
        this(context, null);
    }

    public DrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tx_close);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tx_edit);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tx_enlarge);
        iconBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tx_copy);
        resetColor();
    }

    public void resetColor() {
        paint.setColor(Color.parseColor("#25C1FF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    /** Whether (x, y) lies inside the polygon of the points (even-odd rule); fewer than 3 points hold nothing. */
    public static boolean isPointInRect(List<PointF> points, int x, int y) {
        if (points == null || points.size() < 3) return false;
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = points.get(i), b = points.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) in = !in;
        }
        return in;
    }

    public static boolean contains(List<PointF> points, int x, int y) {
        return isPointInRect(points, x, y);
    }

    public static boolean containsPoint(List<PointF> points, int x, int y) {
        return isPointInRect(points, x, y);
    }

    public static boolean curPointIsInnerDrawRect(List<PointF> points, int x, int y) {
        return isPointInRect(points, x, y);
    }

    // The corner points, under each name the callers use.
    public List<PointF> getDrawRect() { return drawRect; }
    public void setDrawRect(List<PointF> points) { drawRect = points == null ? new ArrayList<>() : points; }
    public List<PointF> getPoints() { return drawRect; }
    public void setPoints(List<PointF> points) { setDrawRect(points); }
    public List<PointF> getDrawPoints() { return drawRect; }
    public void setDrawPoints(List<PointF> points) { setDrawRect(points); }
    public List<PointF> getVertices() { return drawRect; }
    public void setVertices(List<PointF> points) { setDrawRect(points); }
    public List<PointF> getRectPoints() { return drawRect; }
    public void setRectPoints(List<PointF> points) { setDrawRect(points); }
    public List<PointF> getPointList() { return drawRect; }
    public void setPointList(List<PointF> points) { setDrawRect(points); }
    public List<PointF> getBounds() { return drawRect; }

    /** 0 is the caption frame with its four icons; the blur and wipe-off regions use other modes, without the scale icon. */
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; invalidate(); }
    public int getDrawMode() { return mode; }
    public void setDrawMode(int mode) { setMode(mode); }
    public int getViewMode() { return mode; }
    public void setViewMode(int mode) { setMode(mode); }

    /**
     * Puts the frame back to a centred rectangle half the view's size, in the given mode. A view
     * shown just now has not been laid out yet: it is measured in its parent first.
     */
    public void resetRect(int mode) {
        float w = getWidth(), h = getHeight();
        if (w == 0 && getParent() instanceof View) {
            View parent = (View) getParent();
            ViewGroup.LayoutParams params = getLayoutParams();
            measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY), 0, params.width),
                    ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY), 0, params.height));
            w = getMeasuredWidth();
            h = getMeasuredHeight();
        }
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(w / 4, h / 4));
        points.add(new PointF(w / 4, h * 3 / 4));
        points.add(new PointF(w * 3 / 4, h * 3 / 4));
        points.add(new PointF(w * 3 / 4, h / 4));
        setDrawRect(points);
        setMode(mode);
    }

    public int getLineWidth() { return lineWidth; }

    public void setLineWidth(int width) {
        lineWidth = width;
        paint.setStrokeWidth(width);
    }

    /** 1 marks a mosaic region, drawn with a grid inside the frame. */
    public void setShapeType(int type) {
        shapeType = type;
        invalidate();
    }

    /** Index of the selected frame; callers set 0 when they show a new one. */
    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int index) { selectedIndex = index; }
    public int getActiveIndex() { return selectedIndex; }
    public void setActiveIndex(int index) { selectedIndex = index; }

    public boolean getHorizontal() { return horizontal; }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    public void setOnTouchListener(ClipTouchListener listener) {
        this.listener = listener;
    }

    public void setDrawRectClickListener(ClipEventMarker listener) {
        drawRectClickListener = listener;
    }

    public void setStickerMuteListenser(ClipEventMarker listener) {
        stickerMuteListener = listener;
    }

    public boolean isMoving() { return moving; }
    public boolean isScaling() { return scaling; }
    public boolean isZooming() { return zooming; }

    private Bitmap iconAt(int icon) {
        switch (icon) {
            case ICON_ACTION: return bitmap;
            case ICON_ALIGN: return iconBitmaps[0];
            case ICON_SCALE: return mode == 0 ? scaleBitmap : null;
            default: return rotateBitmap;
        }
    }

    /** The icon whose square, centred on its corner, holds (x, y); corners are numbered as the points. */
    private int iconHit(float x, float y) {
        if (drawRect.size() != 4) return ICON_NONE;
        for (int i = 0; i < 4; i++) {
            Bitmap icon = iconAt(i);
            if (icon == null || icon.isRecycled()) continue;
            PointF p = drawRect.get(i);
            if (Math.abs(x - p.x) <= icon.getWidth() / 2f && Math.abs(y - p.y) <= icon.getHeight() / 2f) return i;
        }
        return ICON_NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawRect.size() != 4) return;
        Path path = new Path();
        path.moveTo(drawRect.get(0).x, drawRect.get(0).y);
        for (int i = 1; i < 4; i++) path.lineTo(drawRect.get(i).x, drawRect.get(i).y);
        path.close();
        canvas.drawPath(path, paint);
        if (shapeType == 1) {
            PointF tl = drawRect.get(0), br = drawRect.get(2);
            for (int i = 1; i < 4; i++) {
                float x = tl.x + (br.x - tl.x) * i / 4, y = tl.y + (br.y - tl.y) * i / 4;
                canvas.drawLine(x, tl.y, x, br.y, paint);
                canvas.drawLine(tl.x, y, br.x, y, paint);
            }
        }
        for (int i = 0; i < 4; i++) {
            Bitmap icon = iconAt(i);
            if (icon == null || icon.isRecycled()) continue;
            PointF p = drawRect.get(i);
            canvas.save();
            if (i == ICON_ORIENTATION && !horizontal) canvas.rotate(90, p.x, p.y);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                previous.set(x, y);
                if (listener != null) listener.onMove(new PointF(x, y));
                // Tested after onMove, which may have put the frame on another caption.
                pressedIcon = iconHit(x, y);
                inside = isPointInRect(drawRect, (int) x, (int) y);
                if (pressedIcon == ICON_NONE && !inside && listener != null) listener.onRedo();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    previousSpanX = Math.abs(event.getX(0) - event.getX(1));
                    previousSpanY = Math.abs(event.getY(0) - event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spanX = Math.abs(event.getX(0) - event.getX(1));
                    float spanY = Math.abs(event.getY(0) - event.getY(1));
                    zooming = true;
                    if (listener != null) {
                        PointF middle = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        listener.onDown(previousSpanX > 0 ? spanX / previousSpanX : 1f, previousSpanY > 0 ? spanY / previousSpanY : 1f, middle);
                    }
                    previousSpanX = spanX;
                    previousSpanY = spanY;
                } else if (pressedIcon == ICON_SCALE) {
                    PointF centre = new PointF((drawRect.get(0).x + drawRect.get(2).x) / 2, (drawRect.get(0).y + drawRect.get(2).y) / 2);
                    float before = (float) Math.hypot(previous.x - centre.x, previous.y - centre.y);
                    float after = (float) Math.hypot(x - centre.x, y - centre.y);
                    double turn = Math.atan2(y - centre.y, x - centre.x) - Math.atan2(previous.y - centre.y, previous.x - centre.x);
                    scaling = true;
                    if (listener != null && before > 0) listener.onUp(after / before, (float) -Math.toDegrees(turn), centre);
                } else if (inside && !zooming) {
                    moving = true;
                    if (listener != null) listener.onScale(new PointF(previous.x, previous.y), new PointF(x, y));
                }
                previous.set(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP && iconHit(x, y) == pressedIcon) {
                    if (pressedIcon == ICON_ACTION) listener.onEnd();
                    else if (pressedIcon == ICON_ORIENTATION) listener.onReset();
                    else if (pressedIcon == ICON_ALIGN) listener.onUndo();
                }
                if (listener != null) listener.onStart();
                pressedIcon = ICON_NONE;
                inside = moving = scaling = zooming = false;
                break;
        }
        return true;
    }
}
