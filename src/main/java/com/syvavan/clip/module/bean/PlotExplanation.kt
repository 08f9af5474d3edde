/*
 * Entry whose parent PlotParent and child Content are both nullable and default to null.
 */
package com.syvavan.clip.module.bean

class PlotExplanation {
    var type = 0

    var plotParent: PlotParent? = null
    var plotChild: Content? = null
}
