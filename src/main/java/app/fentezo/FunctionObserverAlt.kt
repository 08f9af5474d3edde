package app.fentezo

import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData

/**
 * Same adapter as FunctionObserver: runs the given lambda on every emitted state.
 */
class FenteZoFunctionObserver(
    private val function: (StateData) -> Unit
) : Observer<StateData> {
    override fun onChanged(t: StateData) {
        function(t)
    }
}
