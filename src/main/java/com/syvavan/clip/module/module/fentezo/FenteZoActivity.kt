/*
 * Runs a multi-step editing flow on the VideoEditingActivityV2 screen, where step decides which
 * fragment fills the content area and what the top button and help icon do. initData reads the
 * starting step from the intent and calls showCurrentStep. showCurrentStep builds a fresh fragment
 * with its arguments for steps 0–1, 2 or 3 and sets the button label. The top button acts per
 * step: for 0–1 it saves the selected voiceover clips in the current fragment, for 2 it moves to
 * step 3, and for 3 it opens the export screen. taskId is kept across steps and passed in each
 * fragment's arguments.
 */
package com.syvavan.clip.module.module.fentezo

import app.media.ImageUrlCache
import app.category.AiFeature
import app.fentezo.EliminationFragment
import app.fentezo.FenteZoFragment
import app.fentezo.SubtitleRemoveFragment
import app.util.PopupUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2Binding
import com.syvavan.clip.module.ui.act.PictureActivity
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil

class FenteZoActivity : VideoEditingActivityV2() {
    //私有成员  第几步
    var step = 0

    /**
     * Kept so the top button can read the adapter of the step 0–1 fragment. It is replaced each
     * time showCurrentStep shows that step.
     */
    private var plotExplanationFragment: FenteZoFragment? = null
    /**
     * Held so that a picked cover can be forwarded to the step 3 fragment.
     */
    private var exportFragment: EliminationFragment? = null

    // 任务ID
    var taskId: String? = null


    /**
     * The prefetch runs before the first step is shown, and the help button later reads that
     * cache's urlMap. A missing step extra starts the flow at 0.
     */
    override fun initData() {
        // 预加载图片URL缓存
        ImageUrlCache.prefetchUrls()
        step = intent.getIntExtra("step", 0)
        showCurrentStep()
    }

    override fun initListeners() {
        super.initListeners()
        // A step outside 0 to 3 makes the button do nothing.
        viewBinding.btnMainTop.setOnClickListener {
            when (step) {
                0, 1 -> {
                    plotExplanationFragment?.let { fragment ->
                        val prompt = fragment.plotExplanationAdapter.collectVoiceoverClips()
                        // An empty clip collection stops here with a toast and nothing is saved.
                        // This branch only saves and leaves step as it is.
                        if (prompt.isEmpty()) {
                            PopupUtils.showToast("请选择角色")
                            return@setOnClickListener
                        }
                        fragment.saveSelectedData(prompt)
                    }
                }

                // Inside this branch step is 2, so the reassignment below moves to step 3 and
                // rebuilds the content for it.
                2 -> {
                    // taskId 为 null 时置为空字符串
                    taskId = taskId ?: ""

                    step = when (step) {
                        0, 1 -> 2
                        2 -> 3
                        else -> step
                    }
                    showCurrentStep()
                }

                3 -> {
                    // Opens the export activity without extras and without finishing this one.
                    startActivity(Intent(this, SecondVideoExportActivity::class.java))
                }
            }
        }

        viewBinding.ivHelp.setOnClickListener {
            val url = when (step) {
                // Only steps 0 and 1 have a help page. Other steps, or a missing map entry, open
                // PictureActivity with an empty url.
                0, 1 -> ImageUrlCache.urlMap[AiFeature.superMixedClips1.value]
                else -> ""
            } ?: ""
            LogUtil.i("PictureActivity", "start: " + url)
            val intent = Intent(this, PictureActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /**
     * Each call creates and shows a new fragment instance, so state held in the previous fragment
     * for that step is not reused. A token extra, when present, is saved on every call, not only
     * the first.
     */
    fun showCurrentStep() {
        // 保存用户token
        val token = intent.getStringExtra("token")
        if (token != null) {
            PersistStore.saveUserToken(token)
        }

        when (step) {
            0, 1 -> {
                viewBinding.ivHelp.visibility = View.VISIBLE
                // Steps 0 and 1 reload taskId from the intent, replacing any earlier value, and
                // use an empty string when the extra is missing.
                taskId = intent.getStringExtra("taskId") ?: ""
                val videoList = intent.getStringExtra("videoList")
                val videoContent = intent.getStringExtra("videoContent")
                val options = intent.getStringExtra("options") // 接收选项
                val thumbnailPath = intent.getStringExtra("thumbnailPath") ?: ""
                // 解析视频列表
                val paths: List<String>? = GsonUtil.fromJson(
                    videoList,
                    TypeToken.getParameterized(List::class.java, String::class.java).type
                )

                // After the assignment above taskId is non-null, so the local always passes the
                // check and taskId goes into the bundle.
                val currentTaskId = taskId
                val fragment = FenteZoFragment()
                val bundle = Bundle()
                if (currentTaskId != null) {
                    bundle.putString("taskId", currentTaskId)
                }
                // When the parsed list is null, no paths key is added, so the fragment sees an
                // absent entry rather than an empty list.
                if (paths != null) {
                    bundle.putStringArrayList("paths", ArrayList(paths))
                }
                if (videoContent != null) {
                    bundle.putString("videoContent", videoContent)
                }
                // thumbnailPath is always written, as an empty string when the extra is missing.
                bundle.putString("thumbnailPath", thumbnailPath)
                if (options != null) {
                    bundle.putString("options", options)
                }
                LogUtil.i(
                    "FenteZoFragment",
                    "newInstance taskId:" + currentTaskId + " paths:" + paths + " videoContent:" + videoContent + " thumbnailPath:" + thumbnailPath
                )
                fragment.arguments = bundle
                plotExplanationFragment = fragment
                showFragment(plotExplanationFragment!!)
                viewBinding.btnMainTop.text = "下一步"
            }
            2 -> {
                viewBinding.ivHelp.visibility = View.GONE
                // 如果taskId为空，从当前intent获取任务ID
                if (taskId.isNullOrEmpty()) {
                    taskId = intent.getStringExtra("taskId") ?: ""
                }

                val bundle = Bundle()
                // The non-null assertion holds because the check above replaces a null or empty
                // taskId with a string.
                bundle.putString("taskId", taskId!!)
                val fragment: Fragment = SubtitleRemoveFragment()
                fragment.arguments = bundle
                showFragment(fragment)
                viewBinding.btnMainTop.text = "下一步"
            }
            3 -> {
                viewBinding.ivHelp.visibility = View.GONE
                // 如果taskId为空，从当前intent获取任务ID
                if (taskId.isNullOrEmpty()) {
                    taskId = intent.getStringExtra("taskId") ?: ""
                }

                val currentTaskId = taskId
                val fragment = EliminationFragment()
                val bundle = Bundle()
                if (currentTaskId != null) {
                    bundle.putString("taskId", currentTaskId)
                }
                fragment.arguments = bundle
                exportFragment = fragment
                showFragment(exportFragment!!)
                viewBinding.btnMainTop.text = "导出"
            }
        }
    }

    override fun finish() {
        // dataLoaded is inherited. While it is false, back closes at once with no prompt.
        // Otherwise the activity closes only on confirm, which calls super.finish directly so that
        // this prompt is not shown again.
        if (dataLoaded) {
            // 弹出返回确认对话框
            val returnDialog = ReturnPromptDialog(this)

            // 更新对话框文案："返回页面"、"是否保存视频编辑内容到草稿？"、"保存"
            if (step == 1) {
                returnDialog.updateTexts(
                    title = "返回页面",
                    content = "是否保存视频编辑内容到草稿？",
                    confirm = "保存"
                )
            } else {
                returnDialog.updateTexts(
                    title = "返回页面",
                    content = "是否保存视频编辑内容到草稿？",
                    confirm = "保存"
                )
            }

            returnDialog.onConfirmClickListener = {
                // 用户确认返回，执行默认返回操作
                super.finish()
            }

            returnDialog.show()
        } else {
            super.finish()
        }
    }

    /**
     * The cover always goes to the shared editing view model, and it reaches the export fragment
     * only while step 3 is current.
     */
    override fun onCoverPicked(coverPath: String) {
        videoEditingViewModelV2.updateCover(coverPath)
        if (step == 3) {
            exportFragment?.onCoverChanged(coverPath)
        }
    }
}
