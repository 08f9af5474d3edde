// Stand-in for XPopup's base popup (com.lxj.xpopup.core.BasePopupView, not served), on an Android
// Dialog: the first show() adds the content (addInnerContent, from getImplLayoutId) and runs
// onCreate; show() opens the dialog with the popup laid over a shadow; dismiss() closes it and runs
// onDismiss. The popup info's XPopupCallback hears each step. As a LifecycleOwner it is resumed while
// shown and stopped once dismissed, so LiveData observed with it reaches it only while it is open.
// Written from the app's call sites.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    /** The dialog that holds the popup; made by the first show(), before onCreate. */
    public Dialog dialog;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    /** The layout of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The widest the popup may be, in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Where the content goes; subclasses give their container. */
    protected ViewGroup getContentContainer() {
        return this;
    }

    /** Adds the content to the container; called once, by the first show(). */
    protected void addInnerContent() {
        if (getImplLayoutId() > 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), getContentContainer(), true);
        }
    }

    /** How the popup sits in the dialog's full-screen frame. */
    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public View getPopupContentView() {
        return getContentContainer();
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) return this;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            createDialog();
            addInnerContent();
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        View frame = (View) getParent();
        frame.setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        if (callback != null) callback.beforeShow(this);
        showing = true;
        dialog.show();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (popupInfo.autoOpenSoftInput) {
            EditText input = findFirstEditText(this);
            if (input != null) KeyboardUtils.showSoftInput(input);
        }
        onShow();
        if (callback != null) callback.onShow(this);
        return this;
    }

    private void createDialog() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(this, getPopupLayoutParams());
        frame.setOnClickListener(v -> {
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if (callback != null && callback.onBackPressed(BasePopupView.this)) return;
                if (popupInfo.isDismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(frame);
        KeyboardUtils.registerSoftInputChangedListener(frame, height -> {
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            EditText found = findFirstEditText(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public void dismiss() {
        if (!showing) return;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) callback.beforeDismiss(this);
        showing = false;
        dialog.dismiss();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (callback != null) callback.onDismiss(this);
        Runnable task = afterDismiss;
        afterDismiss = null;
        if (task != null) task.run();
    }

    /** Whether the popup is open now. */
    public boolean isShow() {
        return showing;
    }

    /** Dismisses, then runs the task once the popup is closed. */
    public void dismissWith(Runnable task) {
        afterDismiss = task;
        dismiss();
    }
}
