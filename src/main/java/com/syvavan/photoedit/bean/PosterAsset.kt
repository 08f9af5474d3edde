package com.syvavan.photoedit.bean

/**
 * 定义海报资源的数据类
 * @property id 资源ID
 * @property name 资源名称
 * @property type 资源类型
 * @property thumbnailUrl 缩略图URL
 * @property assetUrl 实际资源URL
 */
data class PosterAsset(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val thumbnailUrl: String? = null,
    val assetUrl: String = ""
)
