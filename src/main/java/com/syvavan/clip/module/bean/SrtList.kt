/*
 * Wraps a nullable list of Srt entries so it can be parcelled.
 */
package com.syvavan.clip.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SrtList(
    val content: List<Srt>?
) : Parcelable
