/*
 * Orders Long keys ascending; a null argument throws NullPointerException.
 */
package app.watermark;

import java.util.Comparator;

/**
 * 长整型比较器
 */
public final class LongComparator implements Comparator<Long> {

    @Override
    public int compare(Long o1, Long o2) {
        return o1.compareTo(o2);
    }
}
