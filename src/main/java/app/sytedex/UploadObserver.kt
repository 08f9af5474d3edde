/*
 * Forwards every StateData emission it observes to the supplied lambda, so callers can observe
 * with a plain function.
 */
package app.sytedex

import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData

class UploadObserver(val function: (StateData<*>) -> Unit) : Observer<StateData<*>> {
    override fun onChanged(value: StateData<*>) {
        function.invoke(value)
    }
}
