/*
 * A parcelable role with a name and description, plus an optional previous name.
 */
package com.syvavan.clip.module.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoleBean(
    var name: String,
    var desc: String,
    var oldName: String? = null
) : Parcelable
