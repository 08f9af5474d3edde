/*
 * Holds an id, a name and a list of Child entries; @Parcelize generates the Parcelable code, which
 * also writes and reads each Child in the list.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rule(
    val id: Int,
    val name: String,
    val child: List<Child>
) : Parcelable
