/*
 * Three edit states, with IDLE at ordinal 0; getEntries returns a single entries list built once
 * from values().
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditState {
   IDLE,
   EDIT_SUBTEXT,
   EDIT_HEAD;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<EditState> getEntries() {
      return $ENTRIES;
   }
}
