/*
 * Specializes DrawRect: the attribute constructor loads the add icon into the inherited bitmap,
 * and resetColor runs the base reset, then forces the paint to white.
 */
package com.syvavan.clip.module.ui.subtitleremoval;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.DrawRect;

public class DrawRect2 extends DrawRect {
    /**
     * Unlike the attribute constructor, this one leaves bitmap as the superclass sets it.
     */
    public DrawRect2(Context context) {
        super(context);
    }
    public DrawRect2(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_add);
    }

    @Override
    public final void resetColor() {
        super.resetColor();
        // Set after super.resetColor so white wins over any color the base reset applies.
        paint.setColor(Color.parseColor("#FFFFFF"));
    }
}
