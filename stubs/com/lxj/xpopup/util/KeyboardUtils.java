// Stand-in for XPopup's keyboard helper (com.lxj.xpopup.util.KeyboardUtils), on InputMethodManager.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /** Height of the popup window hidden by the soft keyboard at the last layout (0: none). */
    public static int sDecorViewInvisibleHeightPre = 0;

    private KeyboardUtils() {
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Records the height the keyboard covers at each layout and tells the listener when it changes. */
    public static void registerSoftInputChangedListener(View decorView, OnSoftInputChangedListener listener) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int height = Math.max(0, decorView.getRootView().getHeight() - visible.bottom);
            if (height == sDecorViewInvisibleHeightPre) return;
            sDecorViewInvisibleHeightPre = height;
            listener.onSoftInputChanged(height);
        });
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
