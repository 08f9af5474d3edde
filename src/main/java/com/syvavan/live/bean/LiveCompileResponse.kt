package com.syvavan.live.bean

// ================= 响应实体 =================

data class LiveCompileResponse(
    val id: String = "",
    val status: Int = 0,
    val message: String? = null
)
