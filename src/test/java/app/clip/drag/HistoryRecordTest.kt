/*
 * Exercises HistoryRecord as a chain of ListNode entries: push adds after current and makes the
 * new node current, undo is done by setting current to its prev, and the tests walk the prev and
 * next links to see what the chain holds.
 */
package app.clip.drag

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryRecordTest {
    /** Undo moves current back (as the editors' cancel buttons do); an edit after it drops the redo branch. */
    @Test
    fun editAfterUndoReplacesTheRedoBranch() {
        val history = HistoryRecord<String>()
        history.push("title")
        history.push("subtitle")
        history.push("music")
        val undone = history.current!!
        // Stepping back leaves the undone node linked as next, so it can still be reached for a
        // redo.
        history.current = undone.prev
        assertEquals("subtitle", history.current!!.item)
        assertSame(undone, history.current!!.next)

        // A push from subtitle replaces its next link, so music drops out of the chain and
        // toString no longer lists it.
        history.push("filter")
        assertEquals("filter", history.current!!.item)
        assertNull(history.current!!.next)
        assertEquals("subtitle", history.current!!.prev!!.item)
        assertEquals("HistoryRecord: [title, subtitle, filter]", history.toString())
    }

    /** The chain keeps at most 51 entries: each push past that forgets the oldest. */
    @Test
    fun keepsTheNewestFiftyOneEntries() {
        val history = HistoryRecord<VideoEditHistoryRecord>()
        val records = List(60) { VideoEditHistoryRecord() }
        records.forEach { history.push(it) }
        var node = history.current
        var count = 0
        var oldest: ListNode<VideoEditHistoryRecord>? = null
        while (node != null) {
            oldest = node
            node = node.prev
            count++
        }
        assertEquals(51, count)
        // 60 pushes with 51 kept drops records 0 to 8, so the oldest node left holds records[9].
        assertSame(records[9], oldest!!.item)
        assertSame(records[59], history.current!!.item)
    }
}
