package shortvideo

import com.syvavan.clip.module.bean.httpbean.RulesResultResp
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

class RulesResultUpdater(
    private val viewModel: ShortVideoViewModel,
    private val resultLiveData: StateLiveData<RulesResultResp>
) {
    /**
     * A null result makes !! throw before posting; another type fails the cast.
     */
    suspend fun update() {
        viewModel.rulesResultResp = viewModel.disException {
            RulesResultLoader().load()
        } as RulesResultResp?
        resultLiveData.postSuccess(viewModel.rulesResultResp!!)
    }
}
