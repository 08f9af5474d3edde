/*
 * Wraps a list of Segment values in one immutable holder.
 */
package com.syvavan.clip.module.bean.httpbean

data class SegmentsResponse(
    val segments: List<Segment>
)
