/*
 * Groups three lists in one value: the PosterFrame, PosterBackground and PosterTemplate items held
 * as frameList, backgroundList and tempList.
 */
package com.syvavan.clip.module.bean.httpbean

data class PosterMaterialResponse(
    val frameList: List<PosterFrame>,
    val backgroundList: List<PosterBackground>,
    val tempList: List<PosterTemplate>
)
