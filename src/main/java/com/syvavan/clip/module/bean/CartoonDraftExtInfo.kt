/*
 * Mutable data class holding a single Int aiType that defaults to 0.
 */
package com.syvavan.clip.module.bean

data class CartoonDraftExtInfo(var aiType: Int = 0)
