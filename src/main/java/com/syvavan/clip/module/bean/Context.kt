/*
 * Holds a text span with Long start and end times. Equality and hashing use all three fields.
 */
package com.syvavan.clip.module.bean

data class Context(var text: String,
                   var start_time: Long,
                   var end_time: Long) {

    /**
     * Folds text, then start_time, then end_time into the hash with multiplier 31, matching the
     * fields equals compares.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + start_time.hashCode()
        result = 31 * result + end_time.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Context) return false

        if (text != other.text) return false
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false

        return true
    }
}
