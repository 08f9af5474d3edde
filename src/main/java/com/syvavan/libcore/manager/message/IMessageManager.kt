package com.syvavan.libcore.manager.message

import android.os.Message

/**
 * 消息管理器
 */
interface IMessageManager {
    /**
     * 註冊消息監聽器
     */
    fun registerListener(listener: IMessageListener)

    /**
     * 取消註冊消息監聽器
     */
    fun unregisterListener(listener: IMessageListener)

    /**
     * 發送消息給監聽器
     */
    fun sendMessage(message: Message): Message?
}
