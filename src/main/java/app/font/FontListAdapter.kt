/*
 * Shows a grid of font choices, each cell named and drawn in its own typeface once that font's
 * file is on disk, with position 0 standing for the default typeface. A tap either applies an
 * available font through the listener chain or starts a download to a path under the app's files
 * directory. The stored file path for each font url is read from the video database by
 * loadFontPath, and the calling thread waits on a latch until that lookup finishes. Positions
 * being fetched are kept in downloading, which drives the loading bar and keeps the typeface from
 * being built from a file still being written.
 */
package app.font

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.FileUtils
import app.util.AppUtils
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontRequestItemBean
import com.syvavan.lib.download.FetchDownload
import com.noober.background.drawable.DrawableCreator
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FontListAdapter(
    private val context: FragmentActivity,
    private var fonts: ArrayList<FontRequestItemBean>,
    private var selectedName: String,
    private val itemWidth: Int
) : RecyclerView.Adapter<FontItemViewHolder>() {

    /**
     * Set by the picker fragment after construction; while it is null a tap still moves the
     * highlight but applies nothing.
     */
    var listener: VideoRef? = null
    /**
     * Adapter positions whose download has started and not yet completed; a position is added in
     * startDownload and removed in the completion callback.
     */
    private val downloading = arrayListOf<Int>()

    /**
     * Default folder for downloaded fonts; getFontPath builds file names inside it from the md5 of
     * each url.
     */
    private val fontDir: String = "${context.filesDir.path}/cache/video/font"

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontItemViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_font_view_item, parent, false)
        // Four cells per row, matching the four-column grid the fragment sets up; e.g. an
        // itemWidth of 1008 gives 252-pixel cells.
        binding.layoutParams = ViewGroup.LayoutParams(itemWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FontItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FontItemViewHolder, position: Int) {
        holder.loadingBar?.visibility = View.GONE
        holder.nameText?.text = fonts[position].name
        // The selected cell gets the same fill and corners as the others plus a 1dp stroke.
        if (selectedName == fonts[position].name) {
            holder.rootView?.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#242424"))
                .setCornersRadius(DisplayUtil.dpToPx(context, 2f))
                .setStrokeColor(Color.parseColor("#25C1FF"))
                .setStrokeWidth(DisplayUtil.dpToPx(context, 1f))
                .build()
        } else {
            holder.rootView?.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#242424"))
                .setCornersRadius(DisplayUtil.dpToPx(context, 2f))
                .build()
        }

        // Creates the font folder before any lookup or download uses it.
        val dir = File(fontDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Position 0 has no file to load and always shows the default typeface.
        if (position > 0) {
            // A font still downloading shows the default typeface because its file may be
            // incomplete.
            if (isFontValid(position) && !downloading.contains(position)) {
                try {
                    val typeface = Typeface.createFromFile(File(getFontPath(position)))
                    holder.nameText?.typeface = typeface
                } catch (t: Exception) {
                    holder.nameText?.typeface = Typeface.DEFAULT
                    t.printStackTrace()
                }
            } else {
                holder.nameText?.typeface = Typeface.DEFAULT
            }
        } else {
            holder.nameText?.typeface = Typeface.DEFAULT
        }
        if (downloading.contains(position)) {
            holder.loadingBar?.visibility = View.VISIBLE
        } else {
            holder.loadingBar?.visibility = View.GONE
        }
        // The lambda keeps the bind-time position. A tap on an available font marks it selected,
        // rebinds every cell to move the highlight, then pushes its path to the caption being
        // edited; otherwise the spinner shows and a download starts.
        holder.itemView.setOnClickListener { view ->
            //点击加载新字体
            if (isFontValid(position) && !downloading.contains(position)) {
                fonts[position].name?.let { selected ->
                    selectedName = selected
                    notifyDataSetChanged()
                    listener?.run {
                        val exactPath = getFontPath(position)
                        // Stores the choice on the listener's dao so later rebuilds of the picker
                        // can start from it.
                        dao.defaultName = selected
                        dao.host?.run {
                            dao.inputListener?.run {
                                activity.selectedCaption?.run {
                                    setFontByFilePath(exactPath)
                                }
                                // After the caption's font is set, the timeline seeks to 0 and the
                                // draw rectangle is redrawn.
                                activity.seekTimelineTo(0L)
                                activity.refreshDrawRect()
                            }
                        }
                    }
                }
            } else {
                //先下载，然后再加载
                holder.loadingBar?.visibility = View.VISIBLE
                startDownload(position)
            }
        }
    }

    // Blocks until the cached path stored for this font's url has been read.
    private fun isFontValid(index: Int): Boolean {
        // Position 0 counts as valid with no lookup. Any other font is usable only when the
        // database holds a non-empty path for its url and that file exists.
        if (index == 0) {
            return true
        }
        val holder = ActivityHolder(context)
        val url = fonts[index].url!!
        // Mutable box shared with the coroutine; it starts empty so a missing row reads as not
        // valid.
        val path = Ref.ObjectRef<String>()
        path.element = ""
        val latch = CountDownLatch(1)
        GlobalScope.launch {
            loadFontPath(holder, url, path, latch)
        }
        latch.await()
        return path.element.isNotEmpty() && FileUtils.fileExists(path.element)
    }

    /**
     * Returns the stored path when its file exists, otherwise the fixed download target. E.g. with
     * no stored row the box stays empty, the existence check fails, and the result is fontDir/<md5
     * of url>.ttf, the same path a later download saves to.
     */
    private fun getFontPath(index: Int): String {
        // Position 0 maps to an empty path, which is what a tap on it hands to setFontByFilePath.
        if (index == 0) {
            return ""
        }
        val holder = ActivityHolder(context)
        val url = fonts[index].url!!
        val fp = Ref.ObjectRef<String>()
        fp.element = ""
        val latch = CountDownLatch(1)
        GlobalScope.launch {
            loadFontPath(holder, url, fp, latch)
        }
        latch.await()
        return if (FileUtils.fileExists(fp.element)) {
            fp.element
        } else {
            "$fontDir/${AppUtils.md5(fonts[index].url!!)}.ttf"
        }
    }

    private fun startDownload(index: Int) {
        // Repeated taps on a font already being fetched start nothing new.
        if (downloading.contains(index)) {
            return
        }
        val url = fonts[index].url
        val savePath = getFontPath(index)
        if (url.isNullOrEmpty()) {
            // Nothing to fetch; rebinding hides the spinner the tap showed.
            notifyItemChanged(index)
            return
        }
        downloading.add(index)
        // Any file already at the target is removed before the fetch writes there.
        if (FileUtils.fileExists(savePath)) {
            File(savePath).delete()
        }
        FetchDownload(
            context,
            ::onDownloadStarted,
            {
                // On completion the position leaves downloading, the url-to-path pair is saved off
                // the main thread, and the whole list is rebound on the UI thread so the new
                // typeface shows and the spinner hides.
                downloading.remove(index)
                val holder = ActivityHolder(context)
                GlobalScope.launch {
                    saveSetting(holder, url, savePath)
                    context.runOnUiThread { notifyDataSetChanged() }
                }
            },
            ::onDownloadError,
            ::onDownloadIdle,
            ::onFontDeleted
        ).download(url, savePath)
    }

    /**
     * The start, error, idle and delete callbacks take no action.
     */
    private fun onDownloadStarted(download: Download, value: Int) {
    }

    private fun onDownloadError(download: Download?, error: Error, e: String?) {
    }

    private fun onFontDeleted(value: String) {
    }

    private fun onDownloadIdle() {
    }

}
