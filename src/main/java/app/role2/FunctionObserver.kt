/*
 * Adapts a Kotlin function to an androidx Observer, forwarding each onChanged value to it, and
 * exposes that function through FunctionAdapter so identity follows the function.
 */
package app.role2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * @describe：将函数包装为 LiveData 观察者
 */

class FunctionObserver<T>(val function: Function1<T?, Unit>) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Two wrappers around the same function are equal and share a hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
