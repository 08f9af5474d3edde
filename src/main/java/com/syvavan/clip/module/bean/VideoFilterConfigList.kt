/*
 * Wraps a list of filter configurations in a single object.
 */
package com.syvavan.clip.module.bean

data class VideoFilterConfigList(var list: List<VideoFilterConfig>)
