/*
 * Lists the five stages of the short-video editing flow, each with a numeric step from 0 to 4 and
 * a Chinese display label. The constants are exposed as Kotlin EnumEntries.
 */
package shortvideo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditStep {
    ROLE_FIRST(0, "角色"),
    ROLE_SECOND(1, "角色(第二次进入)"),
    NARRATION(2, "解说"),
    SUBTITLE_REMOVE(3, "字幕消除"),
    EDIT(4, "编辑");

    /**
     * Built once from values(), so getEntries hands back the same list each call instead of a
     * fresh array copy.
     */
    private static final EnumEntries<EditStep> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int step;
    private final String description;

    EditStep(int step, String description) {
        this.step = step;
        this.description = description;
    }

    public static EnumEntries<EditStep> getEntries() {
        return $ENTRIES;
    }

    public final int getStep() {
        return step;
    }

    public final String getDescription() {
        return description;
    }
}
