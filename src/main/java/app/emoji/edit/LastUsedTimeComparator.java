/*
 * Orders CardEmojiData by last-used timestamp, so the most recently used entry comes first.
 */
package app.emoji.edit;

import com.syvavan.clip.module.bean.CardEmojiData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// 自定义Comparator实现降序排序
public final class LastUsedTimeComparator implements Comparator<CardEmojiData> {
    @Override
    public int compare(CardEmojiData o1, CardEmojiData o2) {
        // Swapping o2 and o1 reverses compareValues' ascending result; with timestamps 200 and
        // 100, the 200 entry sorts first.
        return ComparisonsKt.compareValues(o2.getLastUsedTimestamp(),
                o1.getLastUsedTimestamp());
    }
}
