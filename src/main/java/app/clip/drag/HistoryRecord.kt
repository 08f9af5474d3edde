/*
 * Keeps a size-capped, doubly linked edit history whose current node is the most recent push.
 * toString and dump both walk back to the oldest node, then read forward to current.
 */
package app.clip.drag

import com.cynevel.lib.utils.LogUtil

class HistoryRecord<T> {
    var current: ListNode<T>? = null
    var size = 0

    fun push(item: T) {
        // Trimming cuts the back link from the second-oldest node before adding. The list
        // therefore holds at most 51 entries: at size 51 it drops to 50, then grows back to 51.
        if (size > 50) {
            var cur = current
            while (cur?.prev != null) {
                cur = cur.prev
            }
            cur?.next?.prev = null
            size--
        }
        val newNode = ListNode<T>()
        newNode.item = item
        // Any node already after current is replaced by the new one.
        current?.also {
            it.next = newNode
            newNode.prev = current
        }
        current = newNode
        size++
        dump()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("HistoryRecord: [")
        var cur = current
        while (cur?.prev != null) {
            cur = cur.prev
        }
        while (cur != null) {
            sb.append(cur.item)
            if (cur.next != null) {
                sb.append(", ")
            }
            cur = cur.next
        }
        sb.append("]")
        return sb.toString()
    }

    fun dump() {
        var cur = current
        LogUtil.i("HistoryRecord", "当前数据: ${cur?.item}")
        while (cur?.prev != null) {
            cur = cur.prev
        }
        var index = 0
        while (cur != null) {
            LogUtil.i("HistoryRecord", "[$index] ${cur.item}")
            cur = cur.next
            index++
        }
    }
}
