/*
 * Keyboard state listener that ignores both events, including the reported keyboard height.
 */
package canvas.ui;

import com.syvavan.libcore.util.KeyboardManager;

public final class EmptyKeyboardListener implements KeyboardManager.OnKeyboardSateListener {
   @Override
   public void onOpenKeyboard(int height) {
   }

   @Override
   public void onCloseKeyboard() {
   }
}
