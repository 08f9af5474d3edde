/*
 * Shows one font as a tappable tile on a dark frame that either applies the font, offers a
 * download, or shows a spinner while the download runs. refreshFontState picks the state by
 * checking the font's URL against the local path stored in PersistStore and against the file on
 * disk. startDownload fetches the file, stores its path and calls refreshFontState again, so the
 * name is drawn in the downloaded typeface. fontInfo must be assigned before the state methods do
 * anything, and activityRef must be set for a download to begin. The selected and normal styles
 * change only the frame background and the text colour.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.FileUtils
import app.callback2.FontChangeCallback
import app.callback2.FontInfoProvider
import app.util.DisplayUtil
import app.util.EditorUtils
import app.util.PopupUtils
import app.util.StoragePaths
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.lib.download.FetchDownload
import com.noober.background.drawable.DrawableCreator
import java.io.File
import java.lang.ref.SoftReference
import java.util.UUID

class DarkFontPreviewView(context: Context) : FrameLayout(context), FontInfoProvider {
    /**
     * Must be assigned before use: refreshFontState and startDownload return early while it is
     * unassigned, and getInnerFontInfo or a tap on the tile would throw.
     */
    lateinit var fontInfo: FontInfo
    private val frameView: View
    val nameView: TextView
    private val downloadView: View
    private val downloadingView: View
    /**
     * startDownload needs this to find the fonts directory and create the download; if it is null
     * or cleared, no download starts.
     */
    var activityRef: SoftReference<FragmentActivity>? = null
    /**
     * Kept so the running download can be released when the view leaves the window.
     */
    private var fetchDownload: FetchDownload? = null

    init {
        View.inflate(context, R.layout.view_font_dark, this)
        frameView = findViewById(R.id.frame)
        nameView = findViewById(R.id.txt_name)
        downloadView = findViewById(R.id.txt_download)
        downloadingView = findViewById(R.id.loading)
    }


    override fun getInnerFontInfo(): FontInfo {
        return fontInfo
    }


    override fun onDetachedFromWindow() {
        fetchDownload?.release()
        super.onDetachedFromWindow()
    }

    fun setFontSelector(selector: FontChangeCallback) {
        setOnClickListener { view ->
            if (downloadingView.visibility == VISIBLE) return@setOnClickListener
            if (downloadView.visibility == VISIBLE) {
                startDownload()
                return@setOnClickListener
            }
            selector.onFontChanged(fontInfo)
        }
    }


    fun refreshFontState() {
        if (!::fontInfo.isInitialized) return
        if (fontInfo.isDefault) {
            downloadView.visibility = GONE
            downloadingView.visibility = GONE
            // A null typeface makes the paint fall back to its default font.
            nameView.paint.typeface = null
            return
        }
        val url = fontInfo.url
        if (url.isNullOrEmpty()) {
            showDownloadButton()
            return
        }
        val fontLocalPath = PersistStore.getFontLocalPath(url)
        if (fontLocalPath.isNullOrEmpty()) {
            showDownloadButton()
            return
        }
        if (!FileUtils.fileExists(fontLocalPath)) {
            showDownloadButton()
            // Drops the stale mapping, so later checks find no stored path and go straight to the
            // download button.
            PersistStore.removeFontLocalPath(url)
            return
        }
        nameView.paint.typeface = Typeface.createFromFile(File(fontLocalPath))
        downloadView.visibility = GONE
        downloadingView.visibility = GONE
        // Setting the paint's typeface does not notify the view, so clearing the text and setting
        // it again makes the TextView lay out and redraw with the new font.
        val text = nameView.text
        nameView.text = ""
        nameView.text = text
    }

    fun applySelectedStyle() {
        frameView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#242424"))
                .setCornersRadius(DisplayUtil.dpToPx(context, 2f)) // 默认 corner
                .setStrokeColor(Color.parseColor("#25C1FF"))
                .setStrokeWidth(DisplayUtil.dpToPx(context, 1f)) // 选中 border
                .build()
        nameView.setTextColor(Color.parseColor("#ffffff"))
    }

    fun applyNormalStyle() {
        frameView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#242424"))
                .setCornersRadius(DisplayUtil.dpToPx(context, 2f)) // 默认 corner
                .build()
        nameView.setTextColor(Color.parseColor("#ffffff"))
    }


    private fun startDownload() {
        if (!::fontInfo.isInitialized) return
        // The spinner shows at once, so the click listener ignores further taps while the download
        // starts.
        downloadView.visibility = GONE
        downloadingView.visibility = VISIBLE
        val activity = activityRef?.get() ?: return
        val url = fontInfo.url ?: return
        val fontsDir = StoragePaths.getFontsDir(activity)
        // The random UUID gives each attempt its own file name: two downloads of the same URL
        // produce different md5 names, and the path saved on completion points to the latest one.
        val outputPath = fontsDir + File.separator + EditorUtils.md5Hex((url + UUID.randomUUID()))
        // Callbacks in order: progress keeps the spinner visible, completion stores the path and
        // re-renders through refreshFontState, and failure shows a toast and restores the download
        // button; the last two do nothing.
        fetchDownload = FetchDownload(activity,
                { download, progress ->
                    downloadView.visibility = GONE
                    downloadingView.visibility = VISIBLE
                },
                {
                    if (outputPath.isNullOrEmpty()) {
                        showDownloadButton()
                        return@FetchDownload
                    }
                    PersistStore.setFontLocalPath(url, outputPath)
                    refreshFontState()
                },
                { download, throwable, error ->
                    PopupUtils.showToast("字体下载失败，请重试")
                    showDownloadButton()
                },
                { }, { }
        )
        fetchDownload?.download(url, outputPath)
    }

    private fun showDownloadButton() {
        downloadView.visibility = VISIBLE
        downloadingView.visibility = GONE
        // Gives the button its own listener, so tapping it starts a download as well as tapping
        // the tile.
        downloadView.setOnClickListener { _ -> startDownload() }
    }
}
