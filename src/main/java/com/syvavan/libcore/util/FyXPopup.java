/*
 * Only asLoading is overridden, so loading popups built here are FyLoadingPopupView with the given
 * title, shown with whatever options were set on the builder before.
 */
package com.syvavan.libcore.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * XPopup whose loading popup is the app's own (FyLoadingPopupView).
 */
public class FyXPopup extends XPopup {

    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BasePopupView asLoading(CharSequence title) {
            return asCustom(new FyLoadingPopupView(context, title));
        }
    }
}
