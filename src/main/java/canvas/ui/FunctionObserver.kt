/*
 * Adapts a Kotlin function into a LiveData Observer that passes every value to that function.
 * Equality and hashCode come from the wrapped function, so two wrappers built around the same
 * function compare as equal.
 */
package canvas.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    // 包装同一函数的监听器视为相等
    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter is compared by its delegate, not only
        // this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
