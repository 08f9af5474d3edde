/*
 * Drives a manual test screen that splits one fixed video file into 25 preset scenes through
 * NvsSteamManager; each scene starts where the previous one ends. initData requests storage and
 * video permissions. The start button checks that the file exists and is readable, then startSplit
 * resets the counters, disables the button and hands the scene list to splitVideoIntoScenes. The
 * per-scene callbacks run on the UI thread, update successCount, failCount and outputPaths, move
 * the progress views and append lines through appendResult. Only onAllFinished clears isSplitting
 * and re-enables the button, so a new run can start only after the previous one reports
 * completion.
 */
package com.syvavan.clip.module.test

import android.content.pm.PackageManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.SceneInfo
import com.syvavan.clip.module.databinding.ActivitySplitVideoTestBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil
import java.io.File

/**
 * 视频分割测试页面
 * 用于测试NvsSteamManager的分割视频功能
 */
class SplitVideoTestActivity :
    BaseActivity<ActivitySplitVideoTestBinding>() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult so that results of other requests are ignored.
         */
        private const val PERMISSION_REQUEST_CODE = 1001
    }

    private val logTag = "SplitVideoTestActivity"

    // 输入文件路径
    private val inputPath = "/storage/emulated/0/女主她觉醒了1.mp4"

    // 场景信息
    private val scenes = listOf(
        SceneInfo(0L, 800L),
        SceneInfo(800L, 1868L),
        SceneInfo(1868L, 3536L),
        SceneInfo(3536L, 5005L),
        SceneInfo(5005L, 6840L),
        SceneInfo(6840L, 8575L),
        SceneInfo(8575L, 10977L),
        SceneInfo(10977L, 12412L),
        SceneInfo(12412L, 16850L),
        SceneInfo(16850L, 18318L),
        SceneInfo(18318L, 20086L),
        SceneInfo(20086L, 22055L),
        SceneInfo(22055L, 26960L),
        SceneInfo(26960L, 29362L),
        SceneInfo(29362L, 30864L),
        SceneInfo(30864L, 34634L),
        SceneInfo(34634L, 35535L),
        SceneInfo(35535L, 36669L),
        SceneInfo(36669L, 37871L),
        SceneInfo(37871L, 38671L),
        SceneInfo(38671L, 39906L),
        SceneInfo(39906L, 40907L),
        SceneInfo(40907L, 41508L),
        SceneInfo(41508L, 42542L),
        SceneInfo(42542L, 43543L)
    )

    // 输出文件路径列表
    private val outputPaths = mutableListOf<String>()

    // 分割状态
    private var successCount = 0
    /**
     * Reset in startSplit; successCount plus failCount is the number of scenes reported so far,
     * which drives the progress views.
     */
    private var failCount = 0
    /**
     * Set in startSplit and cleared only in onAllFinished; the click handler checks it to refuse
     * overlapping runs.
     */
    private var isSplitting = false

    override fun createViewBinding(): ActivitySplitVideoTestBinding {
        return ActivitySplitVideoTestBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // 检查并请求权限
        checkAndRequestPermissions()
    }

    /**
     * 检查并请求必要的权限
     */
    private fun checkAndRequestPermissions() {
        // Only permissions not yet granted are collected, so no dialog appears when all are
        // already held.
        val permissionsNeeded = mutableListOf<String>()
        
        // 检查存储权限
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        
        // 对于 Android 13+，检查媒体权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // READ_MEDIA_VIDEO exists only from API 33 (TIRAMISU), hence the version gate; the two
            // storage permissions above are checked on every version.
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(android.Manifest.permission.READ_MEDIA_VIDEO)
            }
        }
        
        // Whatever the user answers, the start button is not blocked here; a missing grant shows
        // up later as the click handler's exists or canRead failure.
        if (permissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionsNeeded.toTypedArray(),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun initViews() {
        // 设置输入路径
        viewBinding.tvInputPath.text = inputPath
    }

    override fun initListeners() {
        // 开始分割按钮
        viewBinding.btnStartSplit.setOnClickListener {
            // A second tap during a run shows a toast and returns, on top of the button already
            // being disabled.
            if (isSplitting) {
                Toast.makeText(this, "正在处理中，请等待...", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // 检查输入文件是否存在
            val inputFile = File(inputPath)
            // Each failed file check writes the same message to the log, the result view and a
            // toast, then returns without starting.
            if (!inputFile.exists()) {
                val errorMsg = "输入文件不存在: $inputPath"
                LogUtil.e(logTag, errorMsg)
                viewBinding.tvResult.text = errorMsg
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            
            if (!inputFile.canRead()) {
                val errorMsg = "无法读取输入文件: $inputPath"
                LogUtil.e(logTag, errorMsg)
                viewBinding.tvResult.text = errorMsg
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            
            LogUtil.i(logTag, "输入文件检查通过: $inputPath, 大小: ${inputFile.length()} bytes")
            startSplit()
        }
    }

    /**
     * 开始分割视频
     */
    private fun startSplit() {
        LogUtil.i(logTag, "开始分割视频")
        
        // Counters and the output list are reset before the manager is called, so totals from an
        // earlier run do not carry into this one.
        isSplitting = true
        successCount = 0
        failCount = 0
        outputPaths.clear()
        
        // 更新UI
        viewBinding.btnStartSplit.text = "分割中..."
        viewBinding.btnStartSplit.isEnabled = false
        viewBinding.progressBar.progress = 0
        viewBinding.tvProgress.text = "0/${scenes.size}"
        viewBinding.tvResult.text = "开始分割视频...\n输入文件: $inputPath\n场景数量: ${scenes.size}\n\n"
        
        // 调用分割方法
        val nvsSteamManager = NvsSteamManager()
        // A new manager is created for each run. Every callback body is wrapped in runOnUiThread,
        // so the counters and views are changed only on the main thread.
        nvsSteamManager.splitVideoIntoScenes(
            inputPath = inputPath,
            scenes = scenes,
            onSceneSuccess = { index, outputPath ->
                runOnUiThread {
                    successCount++
                    outputPaths.add(outputPath)
                    // Progress counts both outcomes: for example, 3 successes and 1 failure
                    // display "4/25".
                    val current = successCount + failCount
                    viewBinding.progressBar.progress = current
                    viewBinding.tvProgress.text = "$current/${scenes.size}"
                    appendResult("✅ 场景 $index 分割完成: $outputPath")
                    LogUtil.i(logTag, "场景 $index 分割完成: $outputPath")
                }
            },
            onAllFinished = { outputPaths ->
                runOnUiThread {
                    // This is the only place the busy flag is cleared and the button restored.
                    isSplitting = false
                    viewBinding.btnStartSplit.text = "开始分割"
                    viewBinding.btnStartSplit.isEnabled = true
                    
                    val message = buildString {
                        appendLine("")
                        appendLine("🎉 所有分割任务完成!")
                        appendLine("总场景数: ${scenes.size}")
                        appendLine("成功分割: $successCount")
                        appendLine("失败数量: $failCount")
                        appendLine("")
                        appendLine("📁 输出文件列表:")
                        // Here outputPaths is the callback's parameter, which shadows the field.
                        // Each file's existence and size are read at report time; a missing file
                        // is labelled instead of sized.
                        outputPaths.forEachIndexed { index, path ->
                            val file = File(path)
                            val size = if (file.exists()) "${file.length()} bytes" else "文件不存在"
                            appendLine("$index: ${file.name} ($size)")
                        }
                    }
                    
                    appendResult(message)
                    LogUtil.i(logTag, "所有分割任务完成，成功: $successCount, 失败: $failCount")
                }
            },
            onSceneFailure = { index ->
                runOnUiThread {
                    failCount++
                    val current = successCount + failCount
                    viewBinding.progressBar.progress = current
                    viewBinding.tvProgress.text = "$current/${scenes.size}"
                    appendResult("❌ 场景 $index 分割失败")
                    LogUtil.e(logTag, "场景 $index 分割失败")
                }
            }
        )
    }

    /**
     * 追加结果文本并滚动到底部
     */
    private fun appendResult(text: String) {
        // The whole text is rebuilt on every call, so the view's content only grows for the life
        // of the activity.
        val currentText = viewBinding.tvResult.text.toString()
        viewBinding.tvResult.text = "$currentText$text\n"
        
        // 自动滚动到底部
        viewBinding.tvResult.post {
            val layout = viewBinding.tvResult.layout
            val scrollY = if (layout != null) {
                // The offset equal to the text length maps to the last line, and getLineTop gives
                // that line's top pixel, which becomes the scroll position.
                layout.getLineTop(layout.getLineForOffset(viewBinding.tvResult.text.length))
            } else {
                0
            }
            // Scrolling happens only when the direct parent is a ScrollView; with any other parent
            // the call is skipped.
            val scrollView = viewBinding.tvResult.parent as? ScrollView
            scrollView?.scrollTo(0, scrollY)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i(logTag, "Activity销毁")
    }
    
    /**
     * 权限请求回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        if (requestCode == PERMISSION_REQUEST_CODE) {
            var allGranted = true
            // Any denied entry clears the flag. An empty result array, as when the request is
            // cancelled, leaves it true, so no toast is shown.
            grantResults.forEach { result ->
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }
            }
            
            if (!allGranted) {
                // The user is only informed; the permissions are not requested again.
                Toast.makeText(this, "需要存储权限才能进行视频分割", Toast.LENGTH_LONG).show()
            }
        }
    }
}
