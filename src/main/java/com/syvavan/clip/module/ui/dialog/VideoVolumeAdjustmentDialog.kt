/*
 * Lets the user set two volumes on sliders: a custom sound volume and the volume of the current
 * background music. onCreate runs initView, initData and initEvent in that order. First come the
 * slider range and colours, then the saved volumes from PersistStore, then the click and seek
 * listeners. The root, close and confirm icons each dismiss the dialog. Slider changes are handled
 * by the seek listener classes, which are given this dialog.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import canvas.ui.BgmVolumeSeekListener
import canvas.ui.CustomVolumeSeekListener
import canvas.ui.VolumeChangeListener
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.databinding.DialogVideoVolumeAdjustmentBinding
import com.syvavan.clip.module.util.PersistStore
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class VideoVolumeAdjustmentDialog(var bgmInfo: BgmInfoWrapper?, context: Context) :
    BaseViewBindFullDialog<DialogVideoVolumeAdjustmentBinding>(context) {

    var onVolumeChangeListener: VolumeChangeListener? = null

    override fun initData() {
        if (viewBinding == null) return

        // Stored volumes are scaled onto the 0..10 progress range
        val bgmCustomVolume = PersistStore.getVolumeCustomVolume("sound_volume")
        // Stored volume times 10/4 gives the progress. For example, a stored 2 gives 10 * 2 / 4 =
        // 5, half of the max of 10. toInt truncates, so a stored 1 gives 2.5, shown as 2. Values
        // above 4 pass 10, and SeekBar clamps them to its max.
        viewBinding!!.seekBar2.progress = (10 * bgmCustomVolume / 4f).toInt()
        // The background music volume is looked up by the track's playUrl and mapped with the same
        // scale as the sound volume.
        val bgmVolume = PersistStore.getBgmVolume(bgmInfo?.playUrl ?: "")
        viewBinding!!.seekBar3.progress = (10 * bgmVolume / 4f).toInt()
    }

    override fun initEvent() {
        if (viewBinding == null) return

        viewBinding!!.flRoot.setOnClickListener {
            dismiss()
        }

        viewBinding!!.ivClose.setOnClickListener {
            dismiss()
        }

        viewBinding!!.ivConfirm.setOnClickListener {
            dismiss()
        }

        // The listeners are attached only after initData has set the starting progress. So loading
        // the saved values does not pass through them.
        viewBinding!!.seekBar2.setOnSeekBarChangeListener(
            CustomVolumeSeekListener(this)
        )

        viewBinding!!.seekBar3.setOnSeekBarChangeListener(
            BgmVolumeSeekListener(this)
        )
    }

    override fun initView() {
        if (viewBinding == null) return

        viewBinding!!.seekBar1.setType(1)
        viewBinding!!.seekBar2.setType(1)
        viewBinding!!.seekBar3.setType(1)

        // Only seekBar2 and seekBar3 get a max of 10, which matches the 10/4 scaling in initData.
        // onCreate runs this before initData.
        viewBinding!!.seekBar2.max = 10
        viewBinding!!.seekBar3.max = 10

        // isFilm picks both the progress tint colour and the thumb drawable. Both volume sliders
        // get the same styling.
        if (NvModuleManager.isFilm()) {
            val similarityColor = ContextCompat.getColor(context, R.color.primary4)
            viewBinding!!.seekBar2.progressTintList = ColorStateList.valueOf(similarityColor)
            viewBinding!!.seekBar3.progressTintList = ColorStateList.valueOf(similarityColor)
            viewBinding!!.seekBar2.thumb = ContextCompat.getDrawable(context, R.drawable.drawable_circle_similarity2)
            viewBinding!!.seekBar3.thumb = ContextCompat.getDrawable(context, R.drawable.drawable_circle_similarity2)
        } else {
            val similarityColor = ContextCompat.getColor(context, R.color.color_25C1FF)
            viewBinding!!.seekBar2.progressTintList = ColorStateList.valueOf(similarityColor)
            viewBinding!!.seekBar3.progressTintList = ColorStateList.valueOf(similarityColor)
            viewBinding!!.seekBar2.thumb = ContextCompat.getDrawable(context, R.drawable.drawable_circle_similarity)
            viewBinding!!.seekBar3.thumb = ContextCompat.getDrawable(context, R.drawable.drawable_circle_similarity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun getRootViewBind(): DialogVideoVolumeAdjustmentBinding =
        DialogVideoVolumeAdjustmentBinding.inflate(LayoutInflater.from(context))
}
