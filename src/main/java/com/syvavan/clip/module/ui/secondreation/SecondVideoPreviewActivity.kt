/*
 * Shows the current edit full-screen: once the layout has been posted, it creates the shared
 * NvsSteamManager instance at the project resolution, gives its timeline to TimelineHolder,
 * connects the live window and sizes the frame to keep the resolution's aspect ratio. Play and
 * pause go through that same singleton from three views, while PlaybackControls is bound to the
 * play button, seek bar and time labels. initListeners must build the controls before onDestroy
 * runs, because onDestroy reads them to remove their listener from the manager.
 */
package com.syvavan.clip.module.ui.secondreation

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.click.setDebouncedClickListener
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.databinding.ActFullscreenpreviewBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import app.playback.PlaybackControls
import app.watermark.TimelineHolder

open class SecondVideoPreviewActivity : BaseActivity<ActFullscreenpreviewBinding>() {

    lateinit var playerFunction: PlaybackControls
    final override fun createViewBinding(): ActFullscreenpreviewBinding {
        return ActFullscreenpreviewBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while this window is shown, so the screen timeout does not cut a
        // long preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener(::onBackClicked)
        viewBinding.layoutNarrow.setOnClickListener(::onNarrowClicked)
        viewBinding.liveWindow.setDebouncedClickListener(::onLiveWindowClick)
        viewBinding.imageViewPlay.setOnClickListener(::togglePlayButton)
        viewBinding.ivPlay.setOnClickListener(::togglePlayIcon)
        // No container is passed, so the controls get only the bottom-bar views listed here, with
        // this activity as lifecycle owner.
        playerFunction = PlaybackControls(
            container = null,
            playButton = viewBinding.imageViewPlay,
            seekBar = viewBinding.seekbar,
            startTimeView = viewBinding.tvStart,
            endTimeView = viewBinding.tvEnd,
            lifecycleOwner = this
        )
        playerFunction.showControls()

    }

    override fun initViews() {
        viewBinding.imageViewPlay.visibility = View.VISIBLE
        viewBinding.layoutBottom.visibility = View.VISIBLE
        // Posting defers setup until the container is attached and laid out; read at once, its
        // measuredHeight, which the sizing below needs, could still be 0.
        viewBinding.frameContainer.post {
            setupPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is a shared instance that outlives this activity, so the play listener held
        // by the controls is removed from it here.
        playerFunction.apply {
            NvsSteamManager.instance.removeOnPlayListener(onPlayListener)
        }

    }

    private fun SecondVideoPreviewActivity.setupPreview() {
        val width = NvsSteamManager.instance.resolutionWidth
        val height = NvsSteamManager.instance.resolutionHeight
        // create runs first with the resolution, and the timeline given to TimelineHolder is read
        // from the manager only after that.
        NvsSteamManager.instance.create(this, width, height)
        TimelineHolder.timeline = NvsSteamManager.instance.timeline
        NvsSteamManager.instance.connect(viewBinding.liveWindow)

        // Fit the preview frame into the container height, limited by the screen width
        val frameHeight = viewBinding.frameContainer.measuredHeight
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // Width the frame would need at full container height; e.g. a 1080x1920 resolution in a
        // 1600 px container gives 1600/1920*1080 = 900, which fits a 1080 px screen, so the frame
        // becomes 900x1600.
        val fittedWidth = (frameHeight / height.toFloat() * width.toFloat()).toInt()
        val finalAdaptedWidth: Int
        val finalAdaptedHeight: Int
        // Too wide for the screen: width is pinned to the screen and height follows the ratio;
        // e.g. 1920x1080 in a 1600 px container would need 2844 px, so the frame becomes 1080 by
        // 1080/1920*1080 = 607 px.
        if (fittedWidth > screenWidth) {
            finalAdaptedWidth = screenWidth
            finalAdaptedHeight = (screenWidth / width.toFloat() * height.toFloat()).toInt()
        } else {
            finalAdaptedWidth = fittedWidth
            finalAdaptedHeight = frameHeight
        }
        val layoutParams = viewBinding.frame.layoutParams
        layoutParams.width = finalAdaptedWidth
        layoutParams.height = finalAdaptedHeight
        viewBinding.frame.layoutParams = layoutParams
        viewBinding.frame.requestLayout()

        NvsSteamManager.instance.preview(0L)
        NvsSteamManager.instance.addCaptionComplete()

    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onNarrowClicked(view: View) {
        finish()
    }

    /**
     * This and the two toggles below follow one rule, pausing if the manager reports playing and
     * playing otherwise, so all three views act on a single playback state.
     */
    private fun onLiveWindowClick(view: View) {
        if (NvsSteamManager.instance.isPlaying()) {
            NvsSteamManager.instance.pause()
        } else {
            NvsSteamManager.instance.play()
        }
    }

    private fun togglePlayButton(button: View) {
        if (NvsSteamManager.instance.isPlaying()) {
            NvsSteamManager.instance.pause()
        } else {
            NvsSteamManager.instance.play()
        }
    }

    private fun togglePlayIcon(button: View) {
        if (NvsSteamManager.instance.isPlaying()) {
            NvsSteamManager.instance.pause()
        } else {
            NvsSteamManager.instance.play()
        }
    }

    final override fun onResume() {
        super.onResume()
        // Runs on every resume; being final, subclasses cannot drop this call.
        NvsSteamManager.stateInit()
    }

}
