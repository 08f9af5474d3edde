/*
 * Holds a mutable start and end pair of Doubles with its text content.
 */
package com.syvavan.clip.module.bean

data class MarketingAccountCenterSrtConfig(
    var start: Double,
    var end: Double,
    var content: String
)
