/*
 * Adapts a lambda to LiveData's Observer and exposes the lambda as its function delegate. Equality
 * and hashing follow that delegate, so separate wrappers of one function instance match each
 * other.
 */
package app.editor

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverCopy(val function: (t : Any?) -> Unit): Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>||other !is FunctionAdapter) {
            return false
        }
        // Matches any Observer that is also a FunctionAdapter and has an equal delegate, including
        // a FunctionObserver around the same lambda.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Uses the delegate's hash so it stays consistent with equals.
        return getFunctionDelegate().hashCode();
    }
}
