/*
 * Handles a media-picker result by extracting audio from the first picked video through the
 * fragment's view model. A loading popup stays up while the LiveData result is pending, and on
 * success the extracted file is added as a music item.
 */
package app.callback2

import app.util.PopupUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class ExtractAudioCallback(
    private val fragment: BackgroundMusicDialog
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (result == null || result.isEmpty()) return
        val selectedVideoPath = result.first().realPath
        this.fragment.activity?.runOnUiThread {
            PopupUtils.showLoading(this.fragment.activity, "音频提取中")
        }
        this.fragment.viewModel?.extractAudio(selectedVideoPath!!)
            ?.observe(this.fragment, ObserverFunctionAdapter { data ->
                if (data.isSuccess) {
                    // A successful result whose data is null adds nothing, but the loading popup
                    // is still dismissed.
                    val f = data.data as File?
                    if (f != null) {
                        this.fragment.addMusicItem(
                            f.name,
                            f.path
                        )
                    }
                    PopupUtils.dismissLoading()
                } else if (data.isError) {
                    PopupUtils.dismissLoading()
                    PopupUtils.showToast("提取音频失败")
                }
            })
    }

    override fun onCancel() {}
}
