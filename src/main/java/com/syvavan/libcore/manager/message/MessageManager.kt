/*
 * Dispatches an Android Message to registered listeners in registration order and returns the
 * first non-null reply. Listeners are kept in a copy-on-write list, so a send can iterate while
 * listeners register or unregister. A listener that is also a LifecycleOwner is removed
 * automatically when its lifecycle reaches onDestroy.
 */
package com.syvavan.libcore.manager.message

import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

class MessageManager : IMessageManager {
    private val listeners: MutableList<IMessageListener> = CopyOnWriteArrayList<IMessageListener>()

    override fun registerListener(listener: IMessageListener) {
        // Registering a listener that is already in the list does nothing, so it does not get a
        // second lifecycle observer.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            if (listener is LifecycleOwner) {
                (listener as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        super.onCreate(owner)
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                    }

                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                    }

                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        super.onStop(owner)
                    }

                    // Removing the listener on destroy keeps the list from holding a destroyed
                    // owner.
                    override fun onDestroy(owner: LifecycleOwner) {
                        unregisterListener(listener)
                    }
                })
            }
        }
    }

    override fun unregisterListener(listener: IMessageListener) {
        listeners.remove(listener)
    }

    override fun sendMessage(message: Message): Message? {
        var mess: Message? = null
        // Iterates a snapshot of the list. For example, if A returns null and B returns a reply,
        // that reply is returned and C is never called.
        for (listener in listeners) {
            // An exception thrown by a listener is swallowed and counts as no reply, so the next
            // listener is tried.
            try {
                mess = listener.onMessage(message)
            } catch (_: Exception) {

            }
            if (mess != null) {
                break
            }
        }
        return mess
    }

    companion object {
        /**
         * One shared instance, so the field and getInstance() return the same object.
         */
        @JvmField
        val instance: MessageManager = MessageManager()

        fun getInstance(): MessageManager = instance
    }
}
