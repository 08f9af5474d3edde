/*
 * Draws a circular progress ring: a full background circle, then an arc from twelve o'clock whose
 * clockwise sweep is progress/maxProgress of 360 degrees, with round dots in the progress color at
 * both arc ends. XML attributes supply the starting progress, range, stroke width and colors.
 * onMeasure stores the measured size in fields that onDraw reads, so drawing relies on a prior
 * measure pass. setProgress updates the value and invalidates to redraw.
 */
package com.syvavan.clip.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvavan.clip.module.R;

public class CompileProgress extends View {

    /**
     * Current value; onDraw turns it into a sweep angle through getDegress, and setProgress does
     * not clamp it to the range.
     */
    public int progress;
    /**
     * Divisor in getDegress, so it must be non-zero before any draw.
     */
    public int maxProgress;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int width;
    public int height;
    public int radius;

    public final Point center;
    public final RectF arcBounds;
    public final Paint paint;

    public final float progressWidth;
    public final int progressColor;
    public final int progressBackgroundColor;

    public CompileProgress(Context context) {
        this(context, null);
    }

    public CompileProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompileProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxProgress = 100;
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.CompileProgress);

        progress = array.getInteger(R.styleable.CompileProgress_progress, 0);
        maxProgress = array.getInteger(R.styleable.CompileProgress_maxProgress, 100);
        array.getInteger(R.styleable.CompileProgress_minProgress, 0);
        // getDimension returns pixels, so the 20.0F fallback is 20 px at any density; this width
        // also sets the end dot diameter.
        progressWidth = array.getDimension(R.styleable.CompileProgress_progressWidth, 20.0F);
        progressColor =
                array.getColor(R.styleable.CompileProgress_progressColor, 0xff00a2e8);
        progressBackgroundColor =
                array.getColor(R.styleable.CompileProgress_progressBackgroundColor, 0);
        array.recycle();

        center = new Point();
        arcBounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressWidth);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Default side of 80 px, used for wrap_content and unspecified specs and as the lower
        // bound for exact ones.
        final int mWidth = 80;
        final int mHeight = 80;


        int width_result;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //父容器允许的宽高
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width_result = mWidth;//wrap_content
                break;
            case MeasureSpec.EXACTLY:
                // Exact sizes below the default are raised, e.g. an exact 50 px width measures as
                // 80 px.
                width_result = Math.max(mWidth, width_size);//match_parent 或者精确数值 90dp
                break;
            default:
                width_result = mWidth;//未定义
                break;
        }

        int height_result;
        int heighMode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);
        switch (heighMode) {
            case MeasureSpec.AT_MOST:
                height_result = mHeight;//wrap_content
                break;
            case MeasureSpec.EXACTLY:
                height_result = Math.max(mHeight, height_size);//match_parent 或者精确数值 90dp
                break;
            default:
                height_result = mHeight;//未定义
                break;
        }
        width = width_result;
        height = height_result;
        setMeasuredDimension(width_result, height_result);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.width - paddingLeft - paddingRight;
        int height = this.height - paddingTop - paddingBottom;

        // Actually the circle's diameter: the smaller content side, e.g. 200 by 120 gives 120,
        // placed at the content's top-left.
        int paintRadius = width > height ? height : width;

        center.set(paddingLeft + paintRadius / 2, paddingTop + paintRadius / 2);
        radius = paintRadius / 2;
        // Inset by half the stroke so the stroke stays inside the circle: diameter 120 and stroke
        // 20 span the centerline from 10 to 110.
        arcBounds.set(center.x - paintRadius / 2 + progressWidth / 2,
                center.y - paintRadius / 2 + progressWidth / 2,
                center.x + paintRadius / 2 - progressWidth / 2,
                center.y + paintRadius / 2 - progressWidth / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressBackgroundColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        int degrees = getDegress();
        // Start angle works out to -90, twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, 360 * -90 / 360, degrees, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Round cap at the arc's start, centered on the stroke centerline at the top.
        canvas.drawCircle(center.x, center.y + progressWidth / 2 - radius, progressWidth / 2, paint);

        // End cap measured clockwise from the top; y subtracts cosine because screen y grows
        // downward, so 90 degrees lands at three o'clock.
        double x = center.x + Math.sin(Math.toRadians(degrees)) * (radius - progressWidth / 2);
        double y = center.y - Math.cos(Math.toRadians(degrees)) * (radius - progressWidth / 2);
        canvas.drawCircle((int) x, (int) y, progressWidth / 2, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private int getDegress() {
        // Multiplying first keeps integer precision: progress 25 of 100 gives 9000 / 100 = 90
        // degrees, while 25 / 100 first would give 0.
        int degress = 360 * progress / maxProgress;
        return degress;
    }

    private Point getProgressPoint() {
        Point point = new Point();
        int x = center.x;
        Math.sin(progress / maxProgress / 360);
        int y = center.y;
        Math.cos(progress / maxProgress / 360);
        return point;
    }
}
