/*
 * Lists video categories, each with a fixed integer code used instead of the ordinal. Codes skip
 * 6, 7 and 9, so ordinal and code differ from TYPE_EMOJI on: TYPE_EMOJI has ordinal 5 but code 8.
 */
package app.category;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 视频类型
 */
public enum VideoCategory {

    TYPE_STORY(1),//短剧
    TYPE_CARTOON(2),//漫剧
    TYPE_MONTAGE(3),//混剪
    TYPE_LOCAL(4),//本地
    TYPE_SECOND_RATION(5),//二创
    TYPE_EMOJI(8),//表情包
    TYPE_COMIC_DRAMA(10);//漫画短剧

    private static final EnumEntries<VideoCategory> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    VideoCategory(int value) {
        this.value = value;
    }

    public static EnumEntries<VideoCategory> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return value;
    }

}
