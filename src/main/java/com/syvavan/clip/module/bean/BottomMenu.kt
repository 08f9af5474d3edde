/*
 * Immutable data class pairing a string key and name with an Int res.
 */
package com.syvavan.clip.module.bean

data class BottomMenu(val key: String, val res: Int, val name: String)
