/*
 * Inflates a fixed layout into this FrameLayout and keeps references to its root child and its
 * hint label, which the public setters then restyle. The one- and two-argument constructors
 * delegate to the three-argument one, which calls init, so the lookups run before any setter can
 * be called.
 */
package com.syvavan.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavan.libcore.R;

/**
 * 金币loading View
 */
public class CoinLoadingView extends FrameLayout {

    private TextView mHint;
    private View mContentView;
    private ImageView mCoinImageView;

    public CoinLoadingView(Context context) {
        this(context, null);
    }

    public CoinLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.commonlib_coin_loading, this);

        mContentView = findViewById(R.id.root);
        mHint = (TextView) findViewById(R.id.hint);
    }

    public void setHint(int resId) {
        mHint.setText(resId);
    }

    public void setHint(String text) {
        mHint.setText(text);
    }

    public void setHintColor(int color) {
        mHint.setTextColor(color);
    }

    public void enableHint(boolean enable) {
        mHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Overloads View.setBackground with a color int; it colors the inflated root child, not this
     * FrameLayout itself.
     */
    public void setBackground(int color) {
        mContentView.setBackgroundColor(color);
    }
}
