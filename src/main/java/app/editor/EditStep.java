/*
 * Lists the editing steps, each with a step number and a display label; the numbers run from 2 to
 * 5 in declaration order.
 */
package app.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditStep {
    NARRATE(2, "解说"),
    DUB(3, "配音"),
    SUBTITLE_REMOVE(4, "字幕去除"),
    ELIMINATION(5, "去重");

    private static final EnumEntries<EditStep> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String description;
    private final int step;

    EditStep(int step, String description) {
        this.step = step;
        this.description = description;
    }

    /**
     * Returns the constants in declaration order as a list built once from values().
     */
    public static EnumEntries<EditStep> getEntries() {
        return $ENTRIES;
    }

    public final String getDescription() {
        return description;
    }

    public final int getStep() {
        return step;
    }
}
