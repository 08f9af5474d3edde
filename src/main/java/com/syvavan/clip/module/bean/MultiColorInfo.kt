/*
 * Holds three float color components; mStringValue sits outside the constructor, so equals,
 * hashCode and copy ignore it while the overridden toString shows it.
 */
package com.syvavan.clip.module.bean

data class MultiColorInfo(val r: Float, val g: Float, val b: Float) {
    var mStringValue = ""

    override fun toString(): String {
        return "MultiColorInfo(r=$r, g=$g, b=$b, mStringValue='$mStringValue')"
    }
}
