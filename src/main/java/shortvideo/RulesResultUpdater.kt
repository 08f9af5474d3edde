/*
 * Loads the rules configuration through the view model's disException wrapper, keeps the result in
 * viewModel.rulesResultResp and then posts that stored value as success to the given state live
 * data.
 */
package shortvideo

import com.syvavan.clip.module.bean.httpbean.RulesResultResp
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import kotlinx.coroutines.CoroutineScope

class RulesResultUpdater(
    private val viewModel: ShortVideoViewModel,
    private val resultLiveData: StateLiveData<RulesResultResp>
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null result makes !! throw before posting.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.rulesResultResp = viewModel.disException {
            RulesResultLoader().load()
        }
        // Reading back the view model field means observers get the same object the view model
        // keeps.
        resultLiveData.postSuccess(viewModel.rulesResultResp!!)
    }
}
