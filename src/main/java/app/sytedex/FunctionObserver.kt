/*
 * Wraps a Kotlin function as a LiveData Observer and bases equals and hashCode on that function.
 * Two wrappers around the same function therefore compare equal.
 */
package app.sytedex

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 创建方法观察者适配器
 */
class FunctionObserver<T>(val function: (value: T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // 以被包装的方法判断相等
    override fun equals(other: Any?): Boolean {
        // Equality also holds against any Observer that is a FunctionAdapter with the same
        // delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
