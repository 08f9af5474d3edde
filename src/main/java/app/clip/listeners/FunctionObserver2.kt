/*
 * Adapts a Kotlin function to a LiveData Observer; equals and hashCode go through the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package app.clip.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver2<T>(
    val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
