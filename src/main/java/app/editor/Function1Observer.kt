/*
 * Adapts a (T) -> Unit lambda to Observer. Two instances are equal, and hash alike, whenever they
 * wrap an equal function.
 */
package app.editor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** `LiveData.observe` for a `(T) -> Unit` lambda. */
class Function1Observer<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Also equals any other FunctionAdapter observer, such as CallbackObserver, that holds the
        // same function.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
