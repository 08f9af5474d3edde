/*
 * Subclasses ImageView without adding behavior; each constructor passes its arguments straight to
 * the matching ImageView constructor.
 */
package com.syvavan.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThunderImageView extends ImageView {
    public ThunderImageView(Context context) {
        super(context);
    }

    public ThunderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThunderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
