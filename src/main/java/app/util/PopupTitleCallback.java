/*
 * XPopup lifecycle callback that recolours a popup's title text once its view is created. Every
 * other event is left as a no-op.
 */
package app.util;

import android.graphics.Color;
import android.widget.TextView;

import com.syvavan.clip.module.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class PopupTitleCallback implements XPopupCallback {

    @Override
    public final void onCreated(BasePopupView popupView) {
        // The popup content must contain a view with id tv_title, because the result is used
        // without a null check.
        TextView tvTitle = popupView.getPopupContentView().findViewById(R.id.tv_title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public final void beforeShow(BasePopupView popupView) {

    }

    @Override
    public final void onShow(BasePopupView popupView) {

    }

    @Override
    public final void onDismiss(BasePopupView popupView) {

    }

    @Override
    public final void beforeDismiss(BasePopupView popupView) {

    }

    @Override
    public final boolean onBackPressed(BasePopupView popupView) {
        // Returning false leaves back-press handling to the popup itself.
        return false;
    }

    @Override
    public final void onKeyBoardStateChanged(BasePopupView popupView, int height) {

    }

    @Override
    public final void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public final void onClickOutside(BasePopupView popupView) {

    }
}
