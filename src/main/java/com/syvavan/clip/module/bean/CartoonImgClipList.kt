/*
 * Wraps a list of CartoonImgClip values in one mutable holder.
 */
package com.syvavan.clip.module.bean

data class CartoonImgClipList(
    var list: List<CartoonImgClip>
)
