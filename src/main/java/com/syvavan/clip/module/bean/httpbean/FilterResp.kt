/*
 * Response wrapping a list of VideoFilterConfig entries used as filters.
 */
package com.syvavan.clip.module.bean.httpbean

import com.syvavan.clip.module.bean.VideoFilterConfig

data class FilterResp(val filters: List<VideoFilterConfig>)
