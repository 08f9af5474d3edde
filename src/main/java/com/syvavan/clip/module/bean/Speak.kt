package com.syvavan.clip.module.bean

/**
 * 发言人
 */
data class Speak(
    val speakId:String, // id
    var speakName:String, // 名字
    var speakNickName:String? = null, // 角色
    var color:String? = null, // 颜色


)
