/*
 * Collects a flow of timestamps and forwards each one to the view model's current-time update.
 */
package app.clip.editing;

import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ViewModelCollector implements FlowCollector {

    public final NvsSteamViewModel viewModel;

    public ViewModelCollector(NvsSteamViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object emit(Object o, Continuation continuation) {
        // Each value must be a Number; any other type throws ClassCastException. Returning Unit
        // means emit never suspends.
        long l = ((Number) o).longValue();
        viewModel.realUpdateCurrentTime(l);
        return Unit.INSTANCE;
    }
}
