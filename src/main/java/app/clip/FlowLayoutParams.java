/*
 * Margin layout parameters that also carry a per-child gravity. The gravity is read from the XML
 * attributes on inflation and stays -1 when the params are built from a size or copied from other
 * params.
 */
package app.clip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syvavan.clip.module.R;

public final class FlowLayoutParams extends ViewGroup.MarginLayoutParams {
    // * gravity 属性是 Android 专属属性，所以要读取值
    public int gravity = -1;

    public FlowLayoutParams(Context context, AttributeSet xmlAttributeSet) {
        super(context, xmlAttributeSet);
        TypedArray array = context.obtainStyledAttributes(xmlAttributeSet, R.styleable.CommonLibFlowLayout_Layout);
        try {
            // 'layout_gravity' 属性是 Android 专属属性，所以要读取值
            gravity = array.getInt(R.styleable.CommonLibFlowLayout_Layout_android_layout_gravity, -1);
        } finally {
            // Recycling in the finally block releases the TypedArray even if reading the attribute
            // throws.
            array.recycle();
        }
    }

    public FlowLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
