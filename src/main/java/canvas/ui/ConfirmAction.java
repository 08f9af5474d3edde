/*
 * Confirm handler for a CanvasDialog: it dismisses the dialog's confirm popup if one exists, then
 * runs the supplied action.
 */
package canvas.ui;

import app.callback2.ConfirmCallback;
import com.syvavan.clip.module.ui.dialog.CanvasDialog;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function0;

public final class ConfirmAction implements ConfirmCallback {
   public final CanvasDialog dialog;
   public final Function0 onConfirmed;

   public ConfirmAction(CanvasDialog dialog, Function0 onConfirmed) {
      this.dialog = dialog;
      this.onConfirmed = onConfirmed;
   }

   @Override
   public void onConfirm() {
      // The popup can be null, so it is checked first; onConfirmed runs in either case.
      CenterPopupView popup = this.dialog.confirmPopup;
      if (popup != null) {
         popup.dismiss();
      }

      this.onConfirmed.invoke();
   }
}
