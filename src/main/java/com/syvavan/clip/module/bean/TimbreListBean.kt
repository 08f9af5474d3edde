/*
 * Wraps a list of TimbreBean entries in a single holder object.
 */
package com.syvavan.clip.module.bean

data class TimbreListBean(
    val list: List<TimbreBean>
)
