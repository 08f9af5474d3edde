/*
 * Describes an image aspect ratio by an id, a width, a height and a ratio label.
 */
package com.syvavan.clip.module.bean

data class ImageRations (
    val ratioId:String,
    val width: Int,
    val height:Int,
    val ratio:String
){
    override fun toString(): String = "ImageRations(ratioId=$ratioId, width=$width, height=$height, ratio=$ratio)"

    /**
     * Mixes all four fields with factor 31, so it agrees with the data-class equals.
     */
    override fun hashCode(): Int =
        ((ratioId.hashCode() * 31 + width.hashCode()) * 31 + height.hashCode()) * 31 + ratio.hashCode()
}
