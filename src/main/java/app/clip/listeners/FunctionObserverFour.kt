/*
 * Adapts a one-argument function into a LiveData observer that passes each value through. It is
 * compared and hashed by that function.
 */
package app.clip.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverFour(private val function: Function1<Any?, Unit>) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Wrappers of one function are equal, in line with hashCode below.
        return if (other is Observer<*> && other is FunctionAdapter) function == (other as FunctionAdapter).functionDelegate else false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
