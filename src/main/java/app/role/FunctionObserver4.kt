/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value to it. Equality and hash
 * code are taken from the wrapped lambda, so two wrappers around the same lambda count as the same
 * observer.
 */
package app.role

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver4(val function: (Any?) -> Unit):androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(p0: Any?) {
        function(p0)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.getFunctionDelegate()
        return if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter)
            thisFunction == other.getFunctionDelegate()
        else
            false
    }

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()
}
