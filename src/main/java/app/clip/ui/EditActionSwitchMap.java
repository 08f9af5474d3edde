/*
 * Builds a table from EditAction ordinals to case numbers 1 to 3 so switch statements can branch
 * on a plain int.
 */
package app.clip.ui;

import app.model.enums.EditAction;

// Ordinal lookup table for switch statements over EditAction.
public abstract class EditActionSwitchMap {
   public static final int[] $SwitchMap$enums$EditAction;

   static {
      int[] mapping = new int[EditAction.values().length];

      // Each store has its own try, so a constant absent at runtime leaves its slot at 0 and does
      // not break class loading; changeSubtitle, ordinal 1, gets 2.
      try {
         mapping[EditAction.BottomMenu.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[EditAction.changeSubtitle.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[EditAction.changeTitle.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      $SwitchMap$enums$EditAction = mapping;
   }
}
