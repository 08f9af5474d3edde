/*
 * Observer that forwards each value to a wrapped function. Equality and hash code follow that
 * function, so two wrappers around the same function count as the same observer.
 */
package shortvideo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit):Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate is compared by that delegate, not by
        // identity.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value:T){
        function(value)
    }
}
