/*
 * Accepts the first picked media item only when its real path ends in .mp3 or .MP3, and shows a
 * toast otherwise. An accepted item is added to the fragment's music list on the UI thread.
 */
package app.callback2

import app.util.PopupUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class LocalMp3PickCallback(
    private val fragment: BackgroundMusicDialog
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (result.isNullOrEmpty()) return
        val selected = result.first()
        if (!selected.realPath!!.endsWith(".mp3") && !selected.realPath!!.endsWith(".MP3")) {
            fragment.requireActivity().runOnUiThread {
                PopupUtils.showToast("请选择mp3类型的音频文件", fragment.requireActivity())
            }
            return
        }
        // Every occurrence of the extension is removed, not only the suffix. For example,
        // "song.mp3" gives "song".
        val selectName = selected.fileName.replace(".mp3", "").replace(".MP3", "")
        fragment.requireActivity().runOnUiThread {
            fragment.addMusicItem(selectName, selected.realPath!!)
        }
    }

    override fun onCancel() {}
}
