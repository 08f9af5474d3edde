/*
 * Holds a key, a label and a default flag; @Parcelize generates the Parcelable code, so an Option
 * can be put into a Bundle or Intent.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Option(
    val key: String,
    val label: String,
    val default: Boolean
) : Parcelable
