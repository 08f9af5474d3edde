/*
 * Mutable plot group state that starts unselected and shown, with empty speakId.
 */
package com.syvavan.clip.module.bean

class PlotParent {
    var duration: Long = 0
    var index: Int = 0
    var isSelect = false
    var speakId = ""
    var isShow = true
}
