/*
 * Shows short toasts and a loading popup from anywhere in the app. Both toast methods share one
 * static Toast, created on first use, and replace its text before each show. The loading popup is
 * held only through a weak reference. dismissLoading can close the most recent one if it has not
 * been collected, and it has effect only after showLoading.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.callback.AppProvider;

import com.syvavan.clip.module.BaseApp;
import com.syvavan.libcore.util.FyLoadingPopupView;
import com.syvavan.libcore.util.FyXPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.lang.ref.WeakReference;

public abstract class PopupUtils {

    public static Toast toast;
    public static Toast centerToast;

    public static WeakReference loadingPopupRef;

    public static void showToast(String content, Context context) {
        if (context == null
                || TextUtils.isEmpty(content)) {
            return;
        }
        // Creating and showing a toast needs a Looper on the calling thread, so threads without
        // one return quietly.
        if (Looper.myLooper() == null) {
            return;
        }
        if (toast == null) {
            // The toast keeps the application context of whichever call created it first.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        toast.setText(content);
        toast.show();
    }

    public static void showToast(String content) {
        BaseApp baseApp = BaseApp.instance;
        // The result is not kept; the application is fetched again below only when the toast must
        // be created.
        AppProvider.getApplication();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (Looper.myLooper() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(AppProvider.getApplication(), "", Toast.LENGTH_SHORT);
        }

        toast.setText(content);
        toast.show();
    }

    public static void showLoading(Activity activity, String content) {
        // Touch outside and back press do not dismiss it, so only dismissLoading closes it. The
        // title callback recolours its title when it is created.
        BasePopupView loading = new FyXPopup.Builder(activity)
                .setPopupCallback(new PopupTitleCallback())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asLoading(content);

        loadingPopupRef = new WeakReference(loading);

        ((FyLoadingPopupView) loadingPopupRef.get()).show();
    }


    public static void dismissLoading() {
        // Does nothing when no loading popup was shown or the popup has already been collected.
        if (loadingPopupRef == null || loadingPopupRef.get() == null) {
            return;
        }
        ((FyLoadingPopupView) loadingPopupRef.get()).dismiss();
        // Clearing the reference makes any later call return early until showLoading runs again.
        loadingPopupRef.clear();
    }
}
