package app.editor

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (t : Any?) -> Unit): Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() {
            return function
        }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, so two
     * wrappers around one lambda match. hashCode follows the same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>||other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode();
    }
}
