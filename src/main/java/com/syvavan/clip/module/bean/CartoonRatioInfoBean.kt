/*
 * Holds the list of ratio presets under a single data field.
 */
package com.syvavan.clip.module.bean

data class CartoonRatioInfoBean(
    val data: List<CartoonRatioInfo>
)
