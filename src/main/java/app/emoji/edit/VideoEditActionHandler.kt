/*
 * Routes the bottom-menu actions of the emoji-to-video editor. Most actions pause playback through
 * NvsSteamManager, then open a dialog or popup reached through the hosting
 * VideoEditingActivityV2's bottomMenuHolder. Replace selects the clip at the playhead, lets the
 * user pick an emoji and rewrites that clip with it. Merge opens a MergePopup whose choice goes to
 * MergeConfirmListener.
 */
package app.emoji.edit

import app.clip.editor.BottomMenuHolder
import app.clip.editor.MenuCallbackAdapter
import app.clip.editor.VolumeController
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.emojitovideo.addemoji.AddEmojiDialog
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.widget.MergePopup
import com.lxj.xpopup.XPopup
import com.cynevel.lib.utils.LogUtil

class VideoEditActionHandler(private val host: EmojiToVideoEditFragment) : MenuCallbackAdapter() {
    override fun onReplace() {
        LogUtil.i("VideoEditActionHandler", "onOpenReplace")
        NvsSteamManager.getInstance().pause()
        // Selecting the clip at the playhead first makes selectedClip below refer to that clip.
        // The index is selectedIndex minus one, and it is null when imgAdapter is null.
        val localClipIndex = host.imgAdapter?.run {
            selectClipAtPlayhead()
            return@run selectedIndex - 1
        }
        // Without a selected clip no dialog opens and nothing changes.
        host.imgAdapter?.selectedClip?.let { clip ->
            val addDialog = AddEmojiDialog(host.activity!!)
            addDialog.onEmojiAddListener = {
                replaceCartoonWithEmoji(clip, localClipIndex, host, it)
            }
            addDialog.show()
        }
    }

    override fun onSpeed() {
        NvsSteamManager.getInstance().pause()
        // The cast throws if the fragment sits in any other activity; the same cast is repeated in
        // the handlers below that reach bottomMenuHolder.
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        val dialog = VideoVolumeAdjustmentDialog(menuHolder.cartoonBgmInfo, menuHolder.activity)
        // VolumeController receives the volume changes made in this dialog.
        dialog.onVolumeChangeListener = VolumeController()
        dialog.show()
    }

    override fun onElimination() {
        NvsSteamManager.getInstance().pause()
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        NvsSteamManager.getInstance().pause()
        val dialog = DeduplicationBottomDialog(menuHolder.activity)
        // BottomMenuHolder, given the dialog, the menu holder and the fragment, handles the
        // deduplication item the user picks.
        dialog.onMenuItemClickListener = BottomMenuHolder(dialog, menuHolder, host)
        dialog.show()
    }

    override fun onVoice() {
        NvsSteamManager.getInstance().pause()
    }

    override fun onMusic() {
        NvsSteamManager.getInstance().pause()
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        menuHolder.showMusicPopup()
    }

    override fun onTitle() {
        NvsSteamManager.getInstance().pause()
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        menuHolder.activity.captionUI.showTitleDialog()
    }

    override fun onSubtitle() {
        NvsSteamManager.getInstance().pause()
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        menuHolder.activity.captionUI.showSubtitleDialog()
    }

    override fun onRemoveSubtitle() {
        NvsSteamManager.getInstance().pause()
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        menuHolder.activity.wipeOffCaptionUI.enableWipeOff()
    }

    /**
     * Unlike most other actions, this one does not pause playback first.
     */
    override fun onBackground() {
        val menuHolder = (host.activity as VideoEditingActivityV2).bottomMenuHolder
        menuHolder.showBackgroundDialog(host.imgAdapter)
    }

    override fun onMerge() {
        // The popup is stored on the fragment so MergeConfirmListener can dismiss it once a
        // direction is chosen.
        host.mergePopup =
            XPopup.Builder(host.activity)
                .asCustom(MergePopup(host.requireActivity(), MergeConfirmListener(host)))
                    as MergePopup
        host.mergePopup?.show()
    }

    /**
     * 替换卡通动画
     */
    private fun replaceCartoonWithEmoji(
        cartoonImgClip: CartoonImgClip,
        index: Int?,
        fragment: EmojiToVideoEditFragment,
        it: CardEmojiData
    ) {
        // A missing url leaves the clip untouched and only reports the failure.
        val path = it.url
        if (path == null) {
            PopupUtils.showToast("替换失败")
        } else {
            cartoonImgClip.path = path
            // A null index falls back to timeline position 0.
            NvsSteamManager.getInstance().updateVideo(index ?: 0, path)
            NvsSteamManager.getInstance().preview()
            // The clip path was changed in place, so a full refresh redraws the list. The history
            // entry then records the updated clips, with updateMagicFxId set.
            fragment.imgAdapter!!.notifyDataSetChanged()
            PopupUtils.showToast("替换成功")
            fragment.viewModel?.addHistory(
                imageList = fragment.imgAdapter?.clips, updateMagicFxId = true)
        }

        fragment.view
    }
}
