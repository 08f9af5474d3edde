/*
 * Sorts Content items in ascending index order; compareValues puts a null index before any value.
 */
package app.fentezo

import com.syvavan.clip.module.bean.Content

import java.util.Comparator

import kotlin.comparisons.compareValues

class ContentIndexComparator : Comparator<Content> {
    override fun compare(o1: Content, o2: Content): Int = compareValues(o1.index, o2.index)
}
