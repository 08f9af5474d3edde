/*
 * Wraps a lambda as a LiveData Observer of StateData, calling it once per change.
 */
package app.fentezo

import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData

class FunctionObserver<T>(
    private val function: (StateData<T>) -> Unit
) : Observer<StateData<T>> {
    override fun onChanged(t: StateData<T>) {
        function(t)
    }
}
