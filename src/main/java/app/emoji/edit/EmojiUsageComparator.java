/*
 * Sorts CardEmojiData newest first by last-used timestamp: compare hands o2 before o1 to Kotlin's
 * compareValues, which reverses the usual ascending order.
 */
package app.emoji.edit;

import com.syvavan.clip.module.bean.CardEmojiData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EmojiUsageComparator implements Comparator<CardEmojiData> {
    @Override
    public int compare(CardEmojiData o1, CardEmojiData o2) {
        return ComparisonsKt.compareValues(o2.getLastUsedTimestamp(), o1.getLastUsedTimestamp());
    }
}
