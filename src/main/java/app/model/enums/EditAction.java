/*
 * Three edit actions; getEntries returns one read-only entries list, built from values() when the
 * class loads.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditAction {
   BottomMenu,
   changeSubtitle,
   changeTitle;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<EditAction> getEntries() {
      return $ENTRIES;
   }
}
