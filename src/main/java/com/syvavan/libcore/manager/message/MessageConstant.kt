package com.syvavan.libcore.manager.message

/**
 * 获取表情包数据(服务器表情详情)
 */
const val MSG_GET_EMOJI_DATA = 1001

/**
 * 获取rtc数据
 */
const val MSG_GET_RTC_DATA = 1002

/**
 * 保存rtc数据
 */
const val MSG_SAVE_RTC_DATA = 1003

/**
 * 选择直播片段
 */
const val MSG_SELECT_LIVE_SNIPPET = 1010

/**
 * 选择直播下载记录
 */
const val MSG_SELECT_LIVE_DOWN_RECODE = 1011
