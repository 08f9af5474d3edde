/*
 * Mutable name and url pair; both default to empty strings but can be null.
 */
package com.syvavan.clip.module.bean

data class FontRequestItemBean ( var name:String? = "",var  url:String? = "")
