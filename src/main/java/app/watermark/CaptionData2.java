/*
 * Stores a caption's text, z order, time-keyed values sorted by LongComparator, and a list of
 * items.
 */
package app.watermark;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CaptionData2 {
    public String text;

    public int zValue;

    /**
     * 时间线上的值
     */
    public final TreeMap<Long, Object> timeValues = new TreeMap<>(new LongComparator());

    /**
     * Not final, so clone can give the copy this same list.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public CaptionData2() {
        if (!timeValues.isEmpty()) {
            timeValues.clear();
        }
    }


    @Override
    public Object clone() {
        CaptionData2 data = new CaptionData2();
        data.text = text;
        data.zValue = zValue;
        // The copy shares this list, so adding to or removing from items in either object affects
        // both.
        data.items = items;
        Set<Map.Entry<Long, Object>> entries = timeValues.entrySet();
        if (!entries.isEmpty()) {
            // Entries are copied into the new sorted map, so the two maps change independently,
            // but the key and value objects themselves are shared.
            for (Map.Entry<Long, Object> entry : entries) {
                Long k = entry.getKey();
                Object v = entry.getValue();
                data.timeValues.put(k, v);
            }
        }
        return data;
    }

}
