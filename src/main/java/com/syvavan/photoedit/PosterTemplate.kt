/*
 * Holds the list of PosterLayer values that make up one poster.
 */
package com.syvavan.photoedit

import com.syvavan.photoedit.layer.PosterLayer

data class PosterTemplate(
    val layers: List<PosterLayer>
)
