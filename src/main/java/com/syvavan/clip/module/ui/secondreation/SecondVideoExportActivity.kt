/*
 * Builds on the preview screen to export the current timeline to a video file, then lets the user
 * play it back, share it or leave. initData first runs the view model's checkProhibited. On
 * success, onExportStateChanged posts startExport to the view queue. startExport hands the shared
 * timeline to VideoExporter, which writes under the app's external "clip/videos" directory, and
 * stores the returned task id. The play controls toggle the shared NvsSteamManager, and only once
 * playerReady is true. onDestroy passes the file path and task id to the view model for cache
 * deletion.
 */
package com.syvavan.clip.module.ui.secondreation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.click.setDebouncedClickListener
import app.compile.VideoExporter
import app.editor.ExportActivityCallback
import app.editor.FunctionObserverCopy
import app.playback.PlaybackControls
import app.util.PopupUtils
import app.util.EditorUtils
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.viewmodel.ExportViewModel
import com.cynevel.basekotlinui.livedata.StateData
import java.io.File

class SecondVideoExportActivity :SecondVideoPreviewActivity(){
    /**
     * Starts false; all three play handlers ignore clicks until it is true.
     */
    var playerReady = false

    companion object {
        const val defaultCode = 0
    }

    /**
     * Used by onShareClicked, which needs it non-null, and by onDestroy's cache cleanup.
     */
    var exportedFilePath: String? = null // 保存导出文件路径

    var exportCode = 0

    /**
     * Empty until startExport stores the exporter's id; passed to deleteCacheFile on destroy.
     */
    var exportTaskId: String = ""

    lateinit var viewModel: ExportViewModel
    override fun initData() {
        viewBinding.tvProgress.text ="数据加载在中,请勿退出..."
        // Export starts only after this check reports success; on error the progress text shows a
        // failure message.
        viewModel.checkProhibited().observe(this, FunctionObserverCopy { onExportStateChanged(this, it as StateData<*>?) })
    }


    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { onBackClicked(this, it) }
        viewBinding.layoutNarrow.setOnClickListener { onCloseClicked(this, it) }

        viewBinding.liveWindow.setDebouncedClickListener { onLiveWindowClicked(this, it) }
        viewBinding.imageViewPlay.setOnClickListener { onPlayButtonClicked(this, it) }
        viewBinding.ivPlay.setOnClickListener { onPlayIconClicked(this, it) }
        // The controls are built here and hidden at once, so they stay hidden until something
        // shows them.
        playerFunction = PlaybackControls(
            viewBinding.imageViewPlay,
            viewBinding.seekbar,
            viewBinding.tvStart,
            viewBinding.tvEnd,
            null,
            lifecycleOwner = this
        )
        playerFunction.hideControls() // 开始隐藏控制栏
        viewBinding.tvShare.setDebouncedClickListener { onShareClicked(this, it) }
        viewBinding.tvComplete.setDebouncedClickListener { onCompleteClicked(this, it) }
    }

    override fun initViews() {
        super.initViews()
        viewBinding.imageViewPlay.visibility = View.GONE
        viewBinding.layoutExportDes.visibility = View.VISIBLE
        viewBinding.layoutBottom.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so initData can use it if the base class calls it during
        // onCreate.
        viewModel = ViewModelProvider(this).get(ExportViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs after super.onDestroy with whatever path and task id were recorded, even
        // empty ones.
        viewModel.deleteCacheFile(exportedFilePath,exportTaskId)
    }
}

private fun onExportStateChanged(activity: SecondVideoExportActivity, data: StateData<*>?) {
    if (data?.isSuccess!!) {
        // Posting defers the export until frameContainer's message queue reaches it, after the
        // current work on the main thread.
        activity.viewBinding.frameContainer.post {
            startExport(activity)
        }
    } else if (data?.isError == true) {
        activity.viewBinding.tvProgress.text = "导出失败，请重试"
        PopupUtils.showToast(data?.error)
    }
}

private  fun startExport(activity: SecondVideoExportActivity) {
    val timeline = NvsSteamManager.getInstance().timeline
    // With no timeline there is nothing to export, so a toast is shown and the task id stays
    // empty.
    if (timeline == null) {
        PopupUtils.showToast("timeLine is null",activity)
        return
    }
    val timelineEditorVideoResolution = timeline.videoRes
    // The output height is computed from the timeline's own image width and height.
    val videoSize = EditorUtils.computeOutputHeight(
        timelineEditorVideoResolution.imageWidth,
        timelineEditorVideoResolution.imageHeight
    )
    // Exports the whole timeline, from start to its full duration, into the videos folder;
    // ExportActivityCallback receives the export events for this activity.
    val exportTaskId = VideoExporter().exportTimeline(
        com.meicam.sdk.NvsStreamingContext.getInstance(), timeline,
        activity.getExternalFilesDir("clip")!!
            .absolutePath + File.separator + "videos",
        videoSize, timeline.duration, 2,
        ExportActivityCallback(activity)
    )

    activity.exportTaskId = exportTaskId
}
private fun onLiveWindowClicked (activity: SecondVideoExportActivity, it: View) {
    if (!activity.playerReady){
        return
    }
    // Same play/pause toggle on the shared engine as the two play buttons below.
    if (NvsSteamManager.getInstance().isPlaying){
        NvsSteamManager.getInstance().pause()
    }else{
        NvsSteamManager.getInstance().play()
    }

}
private fun onCloseClicked(activity: SecondVideoExportActivity, view: View) {
    activity.finish()
}


/**
 * Same toggle as onLiveWindowClicked, for the small play icon.
 */
private fun onPlayIconClicked(activity: SecondVideoExportActivity, view: View) {
    if (!activity.playerReady){
        return
    }
    if (NvsSteamManager.getInstance().isPlaying){
        NvsSteamManager.getInstance().pause()
    }else{
        NvsSteamManager.getInstance().play()

    }
}

/**
 * Same toggle again, for the large play button.
 */
private fun onPlayButtonClicked(activity: SecondVideoExportActivity, view: View) {
    if (!activity.playerReady){
        return
    }
    if (NvsSteamManager.getInstance().isPlaying){
        NvsSteamManager.getInstance().pause()
    }else{
        NvsSteamManager.getInstance().play()
    }
}

/**
 * Navigates back to the previous activity.
 *
 * This method is triggered when the back icon is clicked and finishes the activity.
 */
private fun onBackClicked(activity: SecondVideoExportActivity, view: View) {
    activity.finish()
}


/**
 * This function is triggered when the share button is clicked. It shares the exported
 * video file at `exportedFilePath` using the system's share sheet.
 */
fun onShareClicked(activity: SecondVideoExportActivity, it: View) {

    // The authority packageName + ".fileprovider" must match a FileProvider declared for the app,
    // or getUriForFile throws.
    val imageUri = FileProvider.getUriForFile(
        activity, activity.packageName + ".fileprovider",
        File(activity.exportedFilePath!!)
    )
    val intent = Intent(Intent.ACTION_SEND)
    intent.setType("video/mp4")
    intent.putExtra(Intent.EXTRA_STREAM, imageUri)
    // The chooser lets the user pick the target app for the MP4 stream.
    activity.startActivity(Intent.createChooser(intent, "Share video via"))
}

/**
 * Finishes the activity.
 */
private fun onCompleteClicked(activity: SecondVideoExportActivity, it: View) {
    activity.finish()
}
