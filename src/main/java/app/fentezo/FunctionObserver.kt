package app.fentezo

import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData

/**
 * Lets a plain lambda be passed where LiveData needs an Observer, and runs it on every emitted
 * state.
 */
class FunctionObserver(
    private val function: (StateData) -> Unit
) : Observer<StateData> {
    override fun onChanged(t: StateData) {
        function(t)
    }
}
