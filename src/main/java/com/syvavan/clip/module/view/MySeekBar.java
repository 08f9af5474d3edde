/*
 * A SeekBar that draws a bitmap badge holding the current value, placed over the thumb position
 * above or below the track. The constructor reads the styled attributes and pads the view to make
 * room for the badge. Each onDraw rebuilds the label text through getTextLocation, then places the
 * badge at an offset proportional to progress. Touch events force a redraw so the badge follows
 * the drag.
 */
package com.syvavan.clip.module.view;

import app.util.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.syvavan.clip.module.R;

/**
 * 自定义 SeekBar
 */
public class MySeekBar extends AppCompatSeekBar {

    // 背景
    public Bitmap textBackground;

    // 文本 top/bottom
    public int textOrientation;

    /**
     * With 0 the label shows progress plus one (a 1-based value), and any other value shows the
     * raw progress.
     */
    public int type = 0;

    public int getType() {
        return type;
    }

    // 背景高
    public float bitmapHeight;

    // 文本
    public String text;

    // 背景宽
    public float bitmapWidth;

    // 文本颜色
    public int textColor;

    // 文本大小
    public float textSize;

    // 文本画笔
    public final Paint textPaint;

    // 文本宽度
    public float textWidth;

    // 文本 Y 坐标
    public float textY;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually set are visited, so fields for absent ones keep their zero or
        // null defaults. For example, textOrientation stays 0 and takes the else branches below.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MySeekBar,
                defStyleAttr, 0);
        int n = mTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.MySeekBar_seekBar_textColor) {
                textColor = mTypedArray.getColor(attr, Color.parseColor("#33EA4C"));
            } else if (attr == R.styleable.MySeekBar_seekBar_textSize) {
                textSize = mTypedArray.getDimension(attr, 12);
            } else if (attr == R.styleable.MySeekBar_seekBar_textBackground) {
                int textBackgroundId = mTypedArray.getResourceId(attr, R.drawable.bg_seekbar_display);
                textBackground = BitmapFactory.decodeResource(getResources(), textBackgroundId);
                bitmapWidth = textBackground.getWidth();
                bitmapHeight = textBackground.getHeight();
            } else if (attr == R.styleable.MySeekBar_seekBar_textOrientation) {
                textOrientation = mTypedArray.getInt(attr, 1);
            }
        }
        mTypedArray.recycle();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Half the bitmap width goes left and right so the badge centred on the thumb stays inside
        // the view. For example, a 40x30 bitmap with orientation 1 gives padding 20, 35, 20, 0.
        if (textOrientation == 1) {
            setPadding((int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5, (int) Math.ceil(bitmapWidth) / 2, 0);
        } else {
            setPadding((int) Math.ceil(bitmapWidth) / 2, 0, (int) Math.ceil(bitmapWidth) / 2, (int) Math.ceil(bitmapHeight) + 5);
        }
    }

    private void getTextLocation() {
        // 文本测量
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        Logger.debug("getTextLocation getProgress() : " + String.valueOf(getProgress()));
        if (type == 0) {
            text = "" + (getProgress() + 1);
        } else {
            text = "" + (getProgress());
        }
        textWidth = textPaint.measureText(text);
        // The baseline is set so the glyph box is centred in the badge height: half the glyph
        // height, plus half the bitmap height, minus descent.
        textY = (fm.descent - fm.ascent) / 2 + (bitmapHeight / 2 - fm.descent); //计算字体Y轴的位置
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is recomputed on every draw so the label always matches the current progress.
        getTextLocation();

        // SeekBar 进度块
        Drawable progressDrawable = this.getProgressDrawable();

        // 进度块宽 - padding
        int progressDrawableWidth = progressDrawable.getBounds().width();

        // 位移值
        final float offset = (float) (this.getProgress() * progressDrawableWidth) / this.getMax();

        // 背景 Y
        float bitmapDrawableY = 0;
        // Orientation 2 draws the badge below the track, shifted down by bitmap height plus 10.
        // The other values keep it at the top.
        if (textOrientation == 2) {
            bitmapDrawableY = bitmapHeight + 10;
        }

        // 背景 X
        float bitmapDrawableX = offset;

        // 文本 Y
        float textDrawableY = bitmapDrawableY + textY;


        // 文本 X
        float centerTextDrawableAdjust = (bitmapWidth - textWidth) / 2;
        float textDrawableX = offset + centerTextDrawableAdjust;
        double posY = 0.16;
        // Moves the baseline by 8% of bitmap height minus 10. For example, height 30 gives 2.4 -
        // 10 = -7.6.
        textDrawableY = (float) (textDrawableY + bitmapHeight * posY / 2 - 10);

        canvas.drawBitmap(textBackground, bitmapDrawableX, bitmapDrawableY, textPaint);
        if (textOrientation == 1) {
            canvas.drawText(text, textDrawableX, textDrawableY + 10, textPaint);
        } else {
            canvas.drawText(text, textDrawableX, textDrawableY - 30, textPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Invalidating before super handles the touch makes the badge repaint at the new progress
        // while dragging.
        invalidate();
        return super.onTouchEvent(event);
    }
}
