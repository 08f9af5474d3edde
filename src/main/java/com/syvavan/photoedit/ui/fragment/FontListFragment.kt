/*
 * Shows the fonts from the activity-scoped PhotoEditorViewModel in a four-column grid and reports
 * which font the user picks. initData observes the view model's typeface result and passes a
 * non-empty list to FontAdapter, or shows a toast when the list is empty or loading fails. The
 * adapter keeps one selected position and draws each row by its download status. Clicking a font
 * that is not downloaded queues a download through DownloadControl and redraws the row when the
 * download finishes or fails. A selection reaches the host only when the selected row is bound
 * while its font is downloaded, passing from the adapter's listener to the fragment's listener,
 * which initEvent connects.
 */
package com.syvavan.photoedit.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.syvavan.lib.download.IDownloadListener
import com.syvavan.photoedit.PhotoEditorViewModel
import com.syvavan.photoedit.R
import com.syvavan.photoedit.base.BaseFragment
import com.syvavan.photoedit.bean.FontDownloadStatus
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.databinding.FragmentFontlistBinding
import com.syvavan.photoedit.impl.DownloadControl
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.ToastUtils

class FontListFragment : BaseFragment<FragmentFontlistBinding>() {
    val TAG = "FontListFragment"

    /**
     * Last font the host passed to setTypefaceInfo; this class only stores it.
     */
    private var typefaceInfo: TypefaceInfo? = null
    var photoEditorViewModel: PhotoEditorViewModel? = null
    var fontAdapter: FontAdapter? = null

    /**
     * Set by the host; the adapter only reaches it through the bridge that initEvent installs.
     */
    var onFontSelectedListener: OnFontSelectedListener? = null

    interface OnFontSelectedListener{
        fun onFontSelected(typefaceInfo: TypefaceInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the hosting activity, so this fragment shares one view model instance with the
        // activity and its other fragments; the cast fails if the host is not a FragmentActivity.
        photoEditorViewModel = ViewModelProvider(context as FragmentActivity).get(PhotoEditorViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun getRootViewBind(): FragmentFontlistBinding {
        return FragmentFontlistBinding.inflate(layoutInflater)
    }

    override fun initView() {
        LogUtil.i(TAG, " FontListFragment initView")
        fontAdapter = FontAdapter()
        // 四列网格布局
        viewBinding?.recyclerViewFont?.layoutManager = GridLayoutManager(context, 4)
        viewBinding?.recyclerViewFont?.adapter = fontAdapter
    }

    override fun initData() {
        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed and
        // resume with a new view.
        photoEditorViewModel?.loadTypefaceData()?.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val fonts = result.data
                // A null list and an empty list both lead to the "no fonts" toast.
                if (fonts.isNullOrEmpty().not()) {
                    LogUtil.i(TAG, "加载字体成功，字体数量: ${fonts!!.size}")
                    fontAdapter?.setDataList(fonts)

                } else {
                    ToastUtils.showShortToast("没有可用的字体")
                }
            } else if (result.isError) {
                ToastUtils.showShortToast("加载字体失败: ${result.error}")
            }
        }
    }

    override fun initEvent() {
        // Needs fontAdapter to exist already (created in initView); if it is null, the safe call
        // installs nothing and selections are never forwarded.
        fontAdapter?.onFontSelectedListener = object : OnFontSelectedListener {
            override fun onFontSelected(typefaceInfo: TypefaceInfo) {
                LogUtil.i(TAG, "选中字体: ${typefaceInfo.name}")
                onFontSelectedListener?.onFontSelected(typefaceInfo)

            }
        }
    }

    fun setTypefaceInfo(typefaceInfo: TypefaceInfo?) {
        this.typefaceInfo = typefaceInfo
        // If the adapter is not created yet, the value is only stored and no row is highlighted.
        fontAdapter?.selected(typefaceInfo)
    }

    /**
     * 字体列表适配器
     */
    class FontAdapter : CommonAdapter<TypefaceInfo>() {
        val TAG = "FontAdapter"
        /**
         * Starts at 0, so the first row has the selected background until the user clicks or
         * setTypefaceInfo finds a match.
         */
        private var isSelectedPosition = 0
        var onFontSelectedListener: OnFontSelectedListener? = null
        override fun getItemView(viewType: Int): Any {
            return R.layout.item_font_picker

        }
        override fun onItemViewConvert(holder: CommonViewHolder?, fontItem: TypefaceInfo?, position: Int) {
            if (fontItem == null) {
                return
            }
            val tvFontName = holder?.getView<TextView>(R.id.tvFontName)
            val downloadIconImageView = holder?.getView<ImageView>(R.id.ivDownloadIcon)
            val progressBar = holder?.getView<ProgressBar>(R.id.pbLoading)
            tvFontName?.text = fontItem?.name
            // Reset for every bind because view holders are recycled; only the DOWNLOADED branch
            // applies the real font.
            tvFontName?.typeface = Typeface.DEFAULT

            when (fontItem.downloadStatus) {
                FontDownloadStatus.NOT_DOWNLOADED -> {
                    downloadIconImageView?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                }
                FontDownloadStatus.DOWNLOADING -> {
                    downloadIconImageView?.visibility = View.GONE
                    progressBar?.visibility = View.VISIBLE
                }
                FontDownloadStatus.DOWNLOADED -> {
                    setTextFont(downloadIconImageView, progressBar, holder, fontItem)
                }

                else -> {
                    downloadIconImageView?.visibility = View.GONE
                    progressBar?.visibility = View.GONE
                }

            }
            holder!!.itemView.setOnClickListener { view ->
                LogUtil.i(TAG, "点击了字体 ${fontItem.name} 位置: $position")
                // Redraws both the old and the new row so that only one row keeps the selected
                // background.
                val oldPosition = isSelectedPosition
                isSelectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(isSelectedPosition)

                if (fontItem.downloadStatus == FontDownloadStatus.NOT_DOWNLOADED) {
                    LogUtil.i(TAG, "开始下载 ${fontItem.name} 字体：$position")
                    // The status changes before the task is queued, so a second click on the same
                    // row sees DOWNLOADING and does not queue another download.
                    fontItem.downloadStatus = FontDownloadStatus.DOWNLOADING
                    // Posted so that every row is redrawn with the spinner after the click handler
                    // has returned.
                    holder.itemView.post {
                        notifyDataSetChanged()
                    }
                    // Both url and path are required here; a null path throws before the task is
                    // added.
                    DownloadControl.getInstance().addDownloadTask(fontItem!!.url, fontItem.path!!, object : IDownloadListener {
                        override fun progress(total: Int, progress: Int) {

                        }
                        override fun completed() {
                            LogUtil.i(TAG, "下载完成 ${fontItem.name} 字体: $position")
                            fontItem.downloadStatus = FontDownloadStatus.DOWNLOADED
                            // Sent through the main-thread handler so the adapter is notified on
                            // the UI thread, whichever thread calls the listener.
                            Global.getMainThreadHandler().post {
                                notifyItemChanged(position)
                            }
                        }

                        override fun error(tag: Int, throwable: Throwable) {
                            // Setting the status back to NOT_DOWNLOADED lets another click retry
                            // the download.
                            itemList[position].downloadStatus = FontDownloadStatus.NOT_DOWNLOADED
                            Global.getMainThreadHandler().post {
                                notifyItemChanged(position)
                            }
                            val message = throwable?.message ?: "未知错误"
                            ToastUtils.showShortToast("下载失败: $message")
                        }
                    })
                }

            }
            val llFontContainer = holder.getView<LinearLayout>(R.id.llFontContainer)
            if (isSelectedPosition == position) {
                llFontContainer?.setBackgroundResource(R.drawable.bg_font_item_selected)
                // Binding is the point where selection is reported, so the listener fires whenever
                // the selected row is redrawn with a downloaded font, including the redraw after a
                // download completes.
                if (fontItem.downloadStatus == FontDownloadStatus.DOWNLOADED) {
                    onFontSelectedListener?.onFontSelected(fontItem)
                }
            } else {
                llFontContainer?.setBackgroundResource(R.drawable.bg_font_item_normal)
            }
        }

        private fun setTextFont(downloadIconImageView: ImageView?, progressBar: ProgressBar?, holder: CommonViewHolder?, fontItem: TypefaceInfo) {
            LogUtil.i(TAG, "下载完成，设置字体")
            downloadIconImageView?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            val tvFontName = holder?.getView<TextView>(R.id.tvFontName)
            if (fontItem.path.isNullOrEmpty()) {
                tvFontName!!.typeface = Typeface.DEFAULT
                return
            }
            // An absolute path is loaded from the file system; any other string is read as a file
            // name in the app's assets.
            val typeface = if (fontItem.path!!.startsWith("/")) {
                Typeface.createFromFile(fontItem.path)
            } else {
                Typeface.createFromAsset(context.assets, fontItem.path)
            }
            tvFontName!!.typeface = typeface
        }
        fun selected(typefaceInfo: TypefaceInfo?) {
            try {
                if (typefaceInfo == null) {
                    return
                }
                // Matches by name and takes the first hit; if itemList is null, the resulting
                // exception is caught below and only printed.
                val position = itemList!!.indexOfFirst { it.name == typefaceInfo.name }
                if (position != -1) {
                    val oldPosition = isSelectedPosition
                    isSelectedPosition = position
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(isSelectedPosition)
                } else {
                    LogUtil.w(TAG, "未找到选中的字体 ${typefaceInfo.name}")
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }
}
