/*
 * Orders CardEmojiData so that the emoji used most recently comes first.
 */
package app.emoji.edit;

import com.syvavan.clip.module.bean.CardEmojiData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 自定义Comparator实现降序排序
 */
public final class RecentEmojiComparator implements Comparator<CardEmojiData> {
    @Override
    public int compare(CardEmojiData o1, CardEmojiData o2) {
        // Passing o2 first inverts the comparison; with timestamps 50 and 80, compare returns a
        // positive value and 80 sorts ahead.
        return ComparisonsKt.compareValues(o2.getLastUsedTimestamp(), 
                o1.getLastUsedTimestamp());
    }
}
