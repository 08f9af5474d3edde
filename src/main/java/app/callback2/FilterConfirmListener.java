/*
 * On confirm, closes the filter popup's confirmation dialog if one is open, then runs the stored
 * action, so the action always runs after the dialog is gone.
 */
package app.callback2;

import com.syvavan.clip.module.widget.FilterPopup;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function0;

public final class FilterConfirmListener implements ConfirmCallback {
    public final FilterPopup popup;
    public final Function0 action;

    public FilterConfirmListener(FilterPopup popup, Function0 function0) {
        this.popup = popup;
        this.action = function0;
    }

    @Override
    public final void onConfirm() {
        CenterPopupView centerPopupView = this.popup.confirmPopup;
        // The dialog reference can be null when none was shown; the action still runs.
        if (centerPopupView != null) {
            centerPopupView.dismiss();
        }
        this.action.invoke();
    }
}
