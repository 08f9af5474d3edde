/*
 * Runs a video cut through a singleton that keeps one pending callback at a time. cutVideo stores
 * the callback and starts CutOutVideoHelpActivity, passing the path, the bounds and their
 * difference as extras. The helper activity forwards these to CommonCutOutVideoActivity and maps
 * its result code onto handleCutOutResult or handleCancel. Each of those two handlers invokes the
 * stored callback and then clears it. The callback therefore has to be stored before the helper
 * activity can report a result.
 */
package com.syvavan.clip.module.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.syvavan.clip.module.ui.act.CommonCutOutVideoActivity
import com.cynevel.lib.utils.LogUtil

class CutOutVideoManager {
    companion object {
        val instance: CutOutVideoManager = CutOutVideoManager()

    }

    /**
     * Only one cut can be pending. A second cutVideo call made before the first finishes replaces
     * this callback, and the handlers null it after firing so it runs at most once.
     */
    private var onCutOutCallback: CutOutCallback? = null
    private val TAG = "CutOutVideoManager"


    fun cutVideo(
        activity: Activity,
        videoPath: String,
        startTime: Long,
        endTime: Long,
        callback: CutOutCallback
    ) {
        try {

            LogUtil.i(TAG, "开始切割视频: , 开始时间: , 结束时间: ")
            onCutOutCallback = callback

            val intent = Intent(activity, CutOutVideoHelpActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            // The duration is derived from the two bounds: a start of 2000 and an end of 5000 give
            // a cutTime of 3000.
            intent.putExtra("cutTime", endTime - startTime)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)

        } catch (e: Exception) {
            LogUtil.e(TAG, "启动视频切割Activity失败", e)
            // A failed launch is reported straight to the given callback. The field set above
            // keeps that callback.
            callback.onError("启动视频切割失败: ")

        }
    }


    fun handleCancel() {
        LogUtil.i(TAG, "用户取消视频切割")
        onCutOutCallback?.onCancel()
        onCutOutCallback = null
    }

    fun handleCutOutResult(videoPath: String?) {
        // An empty path is treated as a failure, the same as null.
        if (videoPath != null && videoPath.isNotEmpty()) {
            LogUtil.i(TAG, "视频切割成功: ")
            onCutOutCallback?.onSuccess(videoPath)
        } else {
            LogUtil.e(TAG, "视频切割失败: 未获取到切割后的视频路径")
            onCutOutCallback?.onError("视频切割失败: 未获取到切割后的视频路径")

        }
        onCutOutCallback = null
    }
    interface CutOutCallback{
        fun onSuccess(cutVideoPath: String)
        fun onError(error: String)
        fun onCancel()
    }

    class CutOutVideoHelpActivity  : AppCompatActivity() {
        private  lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val videoPath = intent.getStringExtra("videoPath")
            val startTime = intent.getLongExtra("startTime", 0L)
            val endTime = intent.getLongExtra("endTime", 0L)
            val cutTime = intent.getLongExtra("cutTime", 0L)
            LogUtil.i("CutOutVideoActivity", "启动CommonCutOutVideoActivity: ")
             val activity = this
            // The launcher is registered in onCreate, before the activity starts, as the Activity
            // Result API requires.
            activityResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                when (result.resultCode) {
                    RESULT_OK -> {
                        val cutVideoPath =
                            result.data?.getStringExtra("videoPath")
                        CutOutVideoManager.instance.handleCutOutResult(cutVideoPath)
                    }

                    RESULT_CANCELED -> {
                        CutOutVideoManager.instance.handleCancel()
                    }

                    else -> {
                        CutOutVideoManager.instance.handleCutOutResult(null)
                    }
                }
                // The helper closes itself after forwarding, whatever the outcome.
                activity.finish()
            }
            val commonCutOutVideoIntent =
                Intent(this, CommonCutOutVideoActivity::class.java)
            commonCutOutVideoIntent.putExtra("videoPath", videoPath)
            commonCutOutVideoIntent.putExtra("startTime", startTime)
            commonCutOutVideoIntent.putExtra("endTime", endTime)
            commonCutOutVideoIntent.putExtra("cutTime", cutTime)
            // Launching only on a fresh create stops a recreated helper from opening a second
            // cutting screen. The registered launcher still receives the pending result.
            if (savedInstanceState == null) activityResultLauncher.launch(commonCutOutVideoIntent)
        }
    }

}
