/*
 * Ties the seek bar, time labels, play button and optional tap-to-toggle to the shared
 * NvsSteamManager playback engine. Construction registers a play listener and a state listener
 * with the manager, then subscribes to the activity lifecycle, which pauses playback on ON_PAUSE
 * and unregisters everything on ON_DESTROY. Play/pause toggling is shared by the button click and
 * intercept, and both flip on the manager's isPlaying flag.
 */
package app.playback

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.clip.ui.PointInterceptor
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

/**
 * 播放控制UI管理类
 * 实现PointInterceptor以支持点击切换播放/暂停
 */
class PlaybackControls(
    val container: View?,
    @JvmField val seekBar: SeekBar?,
    @JvmField val startTimeView: TextView?,
    @JvmField val endTimeView: TextView?,
    @JvmField val playButton: ImageView? = null,
    val controlsLayout: ConstraintLayout? = null,
    lifecycleOwner: BaseActivity<*>
) : LifecycleEventObserver, PointInterceptor {

    /** 为 true 时触摸可切换播放/暂停 */
    var touchToggleEnabled: Boolean = false

    /**
     * Set in setupListeners during init and read again on ON_DESTROY, so the same instance that
     * was added is the one removed.
     */
    lateinit var onPlayListener: NvsSteamManager.OnPlayListener

    private lateinit var stateListener: PlaybackStateListener

    /**
     * The listeners are created before the lifecycle observer is added, so the lateinit fields are
     * initialized before any lifecycle event reaches onStateChanged.
     */
    init {
        setupListeners()
        lifecycleOwner.lifecycle.addObserver(this@PlaybackControls)
    }


    private fun setupListeners() {
        // 这里装控制ui
        seekBar?.max = 1000
        // The range was fixed at 0 to 1000 on the line above, before this listener is attached.
        seekBar?.setOnSeekBarChangeListener(SeekBarListener())

        // 播放监听
        onPlayListener = PlaybackPlayListener(this@PlaybackControls)
        NvsSteamManager.getInstance().addOnPlayListener(onPlayListener)

        stateListener = PlaybackStateListener(this@PlaybackControls)
        NvsSteamManager.getInstance().addOnNvsSteamStateListener(stateListener)

        // 播放按钮点击切换播放/暂停
        playButton?.setOnClickListener { playButton ->

            onPlayClick(playButton)

        }
    }

    fun showControls() {
        controlsLayout?.visibility = View.VISIBLE
        container?.visibility = View.VISIBLE
        startTimeView?.visibility = View.VISIBLE
        endTimeView?.visibility = View.VISIBLE
    }

    /**
     * ON_PAUSE and ON_DESTROY act. Playback stops when the activity leaves the foreground, and ON_RESUME
     * does not restart it; the user must press play again. ON_DESTROY detaches the manager listeners.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_PAUSE -> NvsSteamManager.getInstance().pause()
            Lifecycle.Event.ON_DESTROY -> {
                NvsSteamManager.getInstance().removeOnPlayListener(onPlayListener)
                NvsSteamManager.getInstance().removeOnNvsSteamStateListener(stateListener)
                source.lifecycle.removeObserver(this)
            }
            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_ANY -> {}
        }
    }

    /**
     * Every view here is nullable, so absent views are skipped; GONE removes the views from layout
     * rather than only hiding them.
     */
    fun hideControls() {
        controlsLayout?.visibility = View.GONE
        container?.visibility = View.GONE
        startTimeView?.visibility = View.GONE
        endTimeView?.visibility = View.GONE
    }


    companion object {
        /**
         * Kept in the companion because it uses only the manager singleton, not this instance; the
         * clicked view argument is never read.
         */
        private fun onPlayClick(it: View) {
            val nsm = NvsSteamManager.getInstance()
            if (nsm.isPlaying) {
                nsm.pause()
            } else {
                nsm.play()
            }
        }
    }

    /**
     * PointInterceptor接口实现
     * 允许通过触摸来切换播放/暂停
     */
    override fun intercept(x: Float, y: Float): Boolean {
        // With touchToggleEnabled false, the default, the touch passes through and false is
        // returned; otherwise playback toggles and true is returned to claim the point.
        if (touchToggleEnabled) {
            if (NvsSteamManager.getInstance().isPlaying) {
                NvsSteamManager.getInstance().pause()
            } else {
                NvsSteamManager.getInstance().play()
            }
            return true
        }
        return false
    }
}
