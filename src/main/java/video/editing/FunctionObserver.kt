/*
 * Wraps a function as an Observer and forwards each value straight to it. Equals and hashCode come
 * from the wrapped function, so wrappers around one function act as the same key. It behaves like
 * canvas.ui.FunctionObserver.
 */
package video.editing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// LiveData 的通用监听器
 class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    // 包装同一函数的监听器视为相等
    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can match here, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
