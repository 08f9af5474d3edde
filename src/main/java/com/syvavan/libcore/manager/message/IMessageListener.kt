/*
 * Message listener whose default onMessage returns null, declining every message.
 */
package com.syvavan.libcore.manager.message

import android.os.Message

interface IMessageListener {
    @Throws(InterruptedException::class)
    fun onMessage(message: Message): Message? {
        return null
    }
}
