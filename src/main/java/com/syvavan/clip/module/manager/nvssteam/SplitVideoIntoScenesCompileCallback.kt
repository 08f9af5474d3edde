/*
 * Drives a sequential export of scenes. Each compile event reports progress as a share of the
 * whole job and reports the scene's success or failure. It then passes all shared state back to
 * NvsSteamManager.splitVideoIntoScenesExportNext, which starts the next scene. The shared counter
 * is read as one past the index of the scene being compiled. A failed scene does not stop the
 * chain.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.syvavan.clip.module.bean.SceneInfo
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.cynevel.lib.utils.LogUtil

import kotlin.Pair
import kotlin.jvm.internal.Ref

// 导出每个场景的编译回调类
internal class SplitVideoIntoScenesCompileCallback(
    private val currentExportIndex: Ref.IntRef,
    private val scenes: List<SceneInfo>,
    private val onProgressUpdate: (Int) -> Unit,
    private val manager: NvsSteamManager,
    private val outputPaths: List<String>,
    private val onSegmentFinished: (Int, String) -> Unit,
    private val streamingContext: NvsStreamingContext,
    private val timeline: NvsTimeline,
    private val onAllFinished: (List<String>) -> Unit,
    private val outputDir: String,
    private val videoClipRanges: List<Pair<Long, Long>>,
    private val onSegmentFailed: (Int) -> Unit
) : NvsStreamingContext.CompileCallback {
    override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {
        // 更新总体进度
        val total = scenes.size
        // Counter minus one is the number of scenes already finished, so this sums finished scenes
        // and the current fraction. For example, counter 3 with progress 50 gives 2 + 0.5 = 2.5.
        val sceneProgress = progress / 100.0 + (currentExportIndex.element - 1)
        // Dividing by the scene count scales to the whole job, so 2.5 of 5 scenes gives 50.
        val overallProgress = ((sceneProgress / total) * 100).toInt()
        // The clamp keeps the value in 0..100, since a counter of zero would otherwise give a
        // negative value.
        onProgressUpdate(overallProgress.coerceIn(0, 100))
    }

    override fun onCompileFailed(timeline: NvsTimeline?) {
        // Uses the same convention as the progress math: the scene that just compiled sits at
        // counter minus one.
        val exportedIndex = currentExportIndex.element - 1
        LogUtil.e(manager.TAG, "编译失败: 场景 $exportedIndex")

        // A counter of zero gives -1, which skips the failure handler but still advances the chain
        // below.
        if (exportedIndex >= 0)
            onSegmentFailed(exportedIndex)

        // 即使失败也继续处理下一个场景
        NvsSteamManager.splitVideoIntoScenesExportNext(
            currentExportIndex,
            scenes,
            streamingContext,
            this@SplitVideoIntoScenesCompileCallback.timeline,
            manager,
            outputPaths,
            onAllFinished,
            outputDir,
            videoClipRanges,
            onSegmentFailed
        )
    }

    override fun onCompileFinished(timeline: NvsTimeline?) {
        val exportedIndex = currentExportIndex.element - 1
        LogUtil.i(manager.TAG, "编译完成: 场景 $exportedIndex")
        // 通知当前场景导出完成
        if (exportedIndex >= 0 && exportedIndex < outputPaths.size) {
            // Passes the scene index and its matching output path. When the index has no path, the
            // bounds check skips only this notification, not the next export.
            onSegmentFinished(exportedIndex, outputPaths[exportedIndex])
        }
        // 继续处理下一个场景
        NvsSteamManager.splitVideoIntoScenesExportNext(
            currentExportIndex,
            scenes,
            streamingContext,
            this@SplitVideoIntoScenesCompileCallback.timeline,
            manager,
            outputPaths,
            onAllFinished,
            outputDir,
            videoClipRanges,
            onSegmentFailed
        )
    }
}
