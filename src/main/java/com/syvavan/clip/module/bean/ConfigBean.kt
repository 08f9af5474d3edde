/*
 * A mutable data holder carrying the single integer maxBgmNum, with data-class equality.
 */
package com.syvavan.clip.module.bean

data class ConfigBean(var maxBgmNum: Int)
