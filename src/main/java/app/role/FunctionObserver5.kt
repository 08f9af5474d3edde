/*
 * Adapts a Kotlin function to a LiveData Observer whose equality and hash come from the wrapped
 * function.
 */
package app.role

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver5<T>(public val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter{
    public override fun equals(other: Any?): Boolean {
        // Equal only to objects that are both an Observer and a FunctionAdapter with an equal
        // delegate. Anything else, including null, gives false.
        if (!((other !is Observer<*>) || (other !is FunctionAdapter))) {
            return this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        } else {
            return false
        }
    }

    public override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

    public override fun onChanged(t: T) {
        function.invoke(t)
    }

    public override fun getFunctionDelegate(): Function<*> = function
}
