// Stand-in for Kongzue DialogV3's spinner view (com.kongzue.dialog.util.view.ProgressView, not
// served): an indeterminate Android ProgressBar, usable in layouts.
package com.kongzue.dialog.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {
    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
