/*
 * Two subtitle kinds; getEntries hands out the same cached entries list on every call, built from
 * values() at class load.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubtitleType {
   SUBTITLE_TEXT,
   SUBTITLE_TILE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<SubtitleType> getEntries() {
      return $ENTRIES;
   }
}
