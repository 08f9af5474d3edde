/*
 * Wraps a lambda as a LiveData Observer that runs it on each change, with equality tied to the
 * lambda.
 */
package app.clip.editing

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// 将函数包装为 LiveData 的 Observer
class ObserverFunctionAdapter<T : Any>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Adapters around the same lambda instance are equal and have matching hashCode.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
