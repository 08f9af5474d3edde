/*
 * Wraps a Kotlin function as a LiveData Observer of StateData and forwards each changed value to
 * it.
 */
package app.callback2

import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData

class ObserverFunctionAdapter(
    private val function: (StateData<*>) -> Unit
) : Observer<StateData<*>> {
    override fun onChanged(value: StateData<*>) {
        function(value)
    }
}
