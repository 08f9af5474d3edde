/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from that lambda. Two
 * wrappers around the same function instance therefore count as the same observer.
 */
package app.editor

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (t : Any?) -> Unit): Observer<Any?>, FunctionAdapter {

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
        // Any Observer that is also a FunctionAdapter compares by its delegate, so a second
        // wrapper around the same lambda is equal.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Hashes the delegate so that equal wrappers land in the same hash bucket.
        return getFunctionDelegate().hashCode();
    }
}
