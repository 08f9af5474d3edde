/*
 * Callback through which a poster layer reports that its view was clicked.
 */
package com.syvavan.photoedit.layer

interface OnLayerClickListener {
    fun onLayerClick(view: PosterLayer)
}
