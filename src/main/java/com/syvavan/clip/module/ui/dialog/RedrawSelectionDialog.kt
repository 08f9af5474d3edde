/*
 * Offers two redraw modes for the clip at the playhead in VideoEditingAct. Each option casts the
 * listener to VideoEditingListener and has the activity's image adapter select the clip under the
 * playhead. It then starts a redraw activity with request code 1234567, passing the task id.
 * Whole-image redraw opens NewRedrawActivity with an index. Smear redraw opens
 * PartialRedrawActivity with the clip itself, its index and the video size. If no listener is set,
 * both options do nothing.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.clip.listeners.VideoEditingListener
import app.util.PopupUtils
import canvas.ui.Marker
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.DialogRedrawSelectionBinding
import com.syvavan.clip.module.ui.act.NewRedrawActivity
import com.syvavan.clip.module.ui.act.PartialRedrawActivity
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.VideoUtils
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * 图片重绘 - 弹窗
 */
class RedrawSelectionDialog(context: VideoEditingAct): BaseViewBindFullDialog<DialogRedrawSelectionBinding>(context) {

    override fun getRootViewBind(): DialogRedrawSelectionBinding {
        return DialogRedrawSelectionBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding ?: return
        // 点击外部关闭
        viewBinding!!.rootView.setOnClickListener {
            dismiss()
        }
        // 关闭
        viewBinding!!.ivBack.setOnClickListener {
            dismiss()
        }
        // 重绘图片
        viewBinding?.llRedrawImage?.setOnClickListener {
            onRedrawSelectionListener?.let {
                val listener = it as VideoEditingListener
                val activity = listener.activity
                val intent = Intent(activity, NewRedrawActivity::class.java)
                val bundle = Bundle()
                val imgAdapter = listener.activity.imgAdapter
                imgAdapter.selectClipAtPlayhead()
                // The index sent is selectedIndex minus one and is not clamped, so a selectedIndex
                // of 0 sends -1.
                bundle.putInt("bundle_key2", imgAdapter.selectedIndex - 1)
                bundle.putString("bundle_key3", activity.mViewModel.channelInfo.taskId)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 1234567)
            }
        }
        // 图片 --> 涂抹重绘
        viewBinding?.llRedrawSmear?.setOnClickListener {
            onRedrawSelectionListener?.let {
                val listener = it as VideoEditingListener
                val imgAdapter = listener.activity.imgAdapter
                imgAdapter.selectClipAtPlayhead()
                // Clamped to zero, so a selectedIndex of 0 reads the first clip instead of index
                // -1; for example, a selectedIndex of 3 reads clips[2].
                var position = imgAdapter.selectedIndex - 1
                if (position < 0) {
                    position = 0
                }
                val clip = listener.activity.imgAdapter.clips[position]
                // Only image paths continue, and the clip must be a CartoonImgClip or the cast
                // throws.
                if (!VideoUtils.isImageFile((clip as CartoonImgClip).path)) {
                    PopupUtils.showToast("非图片无法进行局部重绘")
                    return@setOnClickListener
                }
                val activity = listener.activity
                val intent = Intent(activity, PartialRedrawActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("bundle_key2", clip)
                bundle.putString("bundle_key3", activity.mViewModel.channelInfo.taskId)
                val currentAdapter = activity.imgAdapter
                currentAdapter.selectClipAtPlayhead()
                // Unlike the clip lookup, "current" is not clamped, so it can be -1 while the
                // bundled clip is clips[0].
                bundle.putInt("current", currentAdapter.selectedIndex - 1)
                bundle.putInt("width", activity.videoWidth)
                bundle.putInt("height", activity.videoHeight)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 1234567)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initEvent()
    }

    /**
     * Must be a VideoEditingListener when set, because both options cast it to that type.
     */
    var onRedrawSelectionListener: Marker? = null
}
