/*
 * Enumerates AI feature steps, each pairing a fixed integer code with a Chinese display label.
 * Constants whose names share a prefix share a tens digit (51–52, 61–62, 71, 81), and getEntries
 * returns a Kotlin EnumEntries list built once from values().
 */
package app.category;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 功能步骤类型
 */
public enum AiFeature {

    shortPlayRecreate1(51, "提取解说"),
    shortPlayRecreate2(52, "解说二创"),

    originalCommentary1(61, "设置角色"),
    originalCommentary2(62, "生成解说"),

    superMixedClips1(71, "选择片段"),

    debuplicate1(81, "视频去重");

    private static final EnumEntries<AiFeature> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;
    private final String string;

    AiFeature(int value, String string) {
        this.value = value;
        this.string = string;
    }

    public static EnumEntries<AiFeature> getEntries() {
        return ENTRIES;
    }

    public final String getString() {
        return string;
    }

    public final int getValue() {
        return value;
    }

}
