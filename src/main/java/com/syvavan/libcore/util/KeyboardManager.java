package com.syvavan.libcore.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the soft keyboard, and tells listeners when it opens (with its height) or
 * closes, judged from how much of the activity's window it covers.
 */
public class KeyboardManager {
    private final InputMethodManager inputMethodManager;
    private final List<OnKeyboardSateListener> listeners = new ArrayList<>();
    private boolean openKeyboard;

    public interface OnKeyboardSateListener {
        void onOpenKeyboard(int height);

        void onCloseKeyboard();
    }

    public KeyboardManager(Activity activity) {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getHeight() - visible.bottom;
            // A covered strip of more than a quarter of the window is the keyboard, not a bar.
            boolean open = covered > root.getHeight() / 4;
            if (open == openKeyboard) {
                return;
            }
            openKeyboard = open;
            for (OnKeyboardSateListener listener : new ArrayList<>(listeners)) {
                if (open) {
                    listener.onOpenKeyboard(covered);
                } else {
                    listener.onCloseKeyboard();
                }
            }
        });
    }

    public void addOnKeyboardSateListener(OnKeyboardSateListener listener) {
        listeners.add(listener);
    }

    public boolean isOpenKeyboard() {
        return openKeyboard;
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
