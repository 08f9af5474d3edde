/*
 * Holds optional minimum and maximum animation times; both are read-only and start as null.
 */
package com.syvavan.clip.module.bean

class Config {
    val maxAnimationTime: Int? = null
    val minAnimationTime: Int? = null
}
