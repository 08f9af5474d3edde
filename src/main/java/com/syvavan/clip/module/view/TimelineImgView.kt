/*
 * A timeline item view that inflates its own layout. It either shows a single-file thumbnail strip
 * or an edit placeholder, depending on whether a media path is given. Clicking either scene marker
 * moves the selection in the adapter that the attached listener exposes, pauses the preview, shows
 * the bottom menu and opens a scene popup. Click handling does nothing until setOnSceneClick
 * supplies a listener. The purple background is only chosen at construction, before initViews
 * runs.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.clip.ClipEventMarker
import app.clip.listeners.SceneSelectListener
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.clip.module.widget.ScenePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.noober.background.drawable.DrawableCreator
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import ui.timeline.ImgItemCallback

class TimelineImgView : FrameLayout {

    lateinit var ic: NvsMultiThumbnailSequenceView
    lateinit var frame: FrameLayout
    lateinit var leftBorder: View
    lateinit var topBorder: View
    lateinit var rightBorder: View
    lateinit var bottomBorder: View
    lateinit var editIc: ImageView
    lateinit var editText: TextView

    lateinit var effectIcon: ImageView

    lateinit var sceneLeft: View
    lateinit var sceneRight: View
    /**
     * Stays null until setOnSceneClick; both marker handlers return early while it is null.
     * Because of the `as` cast, a non-null marker that is not an ImgItemCallback throws.
     */
    var sceneListener: ClipEventMarker? = null

    /**
     * Read once inside initViews, so changing it later has no effect. Only the first constructor
     * can set it; the XML constructors leave it false.
     */
    var purpleBg = false

    constructor(context: Context, isPurpleBg: Boolean = false) : super(context) {
        purpleBg = isPurpleBg
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Every constructor calls this. Inflating with this as the root attaches the layout, so the
     * findViewById calls below resolve. The lateinit fields must be bound here before any setter
     * touches them.
     */
    fun initViews() {
        View.inflate(context, R.layout.item_timeline_img, this)
        frame = findViewById(R.id.fr_bg)
        ic = findViewById(R.id.img)
        editIc = findViewById(R.id.img_edit)
        editText = findViewById(R.id.txt_edit)

        leftBorder = findViewById(R.id.left)
        topBorder = findViewById(R.id.top)
        rightBorder = findViewById(R.id.right)
        bottomBorder = findViewById(R.id.bottom)
        effectIcon = findViewById(R.id.img_effect)
        sceneLeft = findViewById(R.id.img_scene_left)
        sceneRight = findViewById(R.id.img_scene_right)
        val textPlaceholder: TextView = findViewById(R.id.text_placeholder)
        val ivCheck: ImageView = findViewById(R.id.iv_check)
        val ivEditImg: View = findViewById(R.id.iv_edit_img)

        // The right scene marker selects the entry after this item, the left one this item itself
        sceneRight.setOnClickListener {
            val hdl = sceneListener as ImgItemCallback? ?: return@setOnClickListener
            val adapter = hdl.adapter
            val selCallback = adapter.selectionCallback
            // A selected entry in srtAdapter (anything but -1) is cleared first and its whole list
            // redrawn, so only one list shows a selection.
            val oldIdx = selCallback?.activity?.srtAdapter?.selectedIndex ?: -1
            if (oldIdx != -1) {
                selCallback!!.activity.srtAdapter.apply {
                    selectedIndex = -1
                    notifyDataSetChanged()
                }
            }
            with(adapter) {
                // The old index is captured before it is overwritten so both rows rebind. For
                // example, old 2 and position 5 give selectedIndex 6, and rows 2 and 6 are
                // notified.
                val oldIdx = selectedIndex
                selectedIndex = hdl.position + 1
                highlightEnabled = false
                notifyItemChanged(oldIdx)
                notifyItemChanged(selectedIndex)
            }
            adapter.selectionCallback?.activity?.pausePreview()
            adapter.selectionCallback?.activity?.showBottomMenu()
            with(adapter) {
                // Runs after the selection fields are updated, so the listener receives the new
                // index.
                clickListener(selectedIndex)
            }
            adapter.selectionCallback?.activity?.run {
                // The ref starts empty because SceneSelectListener must exist before the popup it
                // refers to. It is filled just after construction and before show().
                // getSelectedClip()!! throws if no clip is selected at that point.
                val popupRef = Ref.ObjectRef<ScenePopup>()
                val scenePopup = XPopup.Builder(this).hasNavigationBar(false)
                    .asCustom(
                        ScenePopup(
                            this,
                            imgAdapter.getSelectedClip()!!.scene,
                            SceneSelectListener(this, popupRef)
                        )
                    ) as ScenePopup
                popupRef.element = scenePopup
                scenePopup.show()
            }
        }
        // Same sequence as the right marker, except the selection lands on hdl.position itself
        // rather than the next index.
        sceneLeft.setOnClickListener {
            val hdl = sceneListener as ImgItemCallback? ?: return@setOnClickListener
            val adapter = hdl.adapter
            val selCallback = adapter.selectionCallback
            val oldIdx = selCallback?.activity?.srtAdapter?.selectedIndex ?: -1
            if (oldIdx != -1) {
                selCallback!!.activity.srtAdapter.apply {
                    selectedIndex = -1
                    notifyDataSetChanged()
                }
            }
            with(adapter) {
                val oldIdx = selectedIndex
                selectedIndex = hdl.position
                highlightEnabled = false
                notifyItemChanged(oldIdx)
                notifyItemChanged(selectedIndex)
            }
            adapter.selectionCallback?.activity?.pausePreview()
            adapter.selectionCallback?.activity?.showBottomMenu()
            with(adapter) {
                clickListener(selectedIndex)
            }
            adapter.selectionCallback?.activity?.run {
                val popupRef = Ref.ObjectRef<ScenePopup>()
                val scenePopup = XPopup.Builder(this).hasNavigationBar(false)
                    .asCustom(
                        ScenePopup(
                            this,
                            imgAdapter.getSelectedClip()!!.scene,
                            SceneSelectListener(this, popupRef)
                        )
                    ) as ScenePopup
                popupRef.element = scenePopup
                scenePopup.show()
            }
        }

        // Replaces the layout's background with a solid fill that has 4dp rounded corners.
        if (purpleBg) {
            val myBg = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FF7882D8"))
                .setCornersRadius(DisplayUtil.dp2px(context, 4f))
                .build()
            frame.background = myBg
        }
    }

    /**
     * Replaces any earlier background, including the purple one, with the same 4dp corners.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and nothing
     * here catches it.
     */
    fun setBgColor(color: String) {
        val myBg = DrawableCreator.Builder()
            .setCornersRadius(DisplayUtil.dp2px(context, 4f))
            .setSolidColor(Color.parseColor(color))
            .build()
        frame.background = myBg
    }

    /**
     * Only -1 is handled, and it clears the icon background; any other value leaves the icon
     * unchanged.
     */
    fun setEffectIcon(effectType: Int) {
        when (effectType) {
            -1 -> effectIcon.background = null
        }
    }

    fun setImageBitmap(bit: Bitmap) {
        ic.visibility = View.VISIBLE
    }

    /**
     * A null or empty path hides the strip and shows the edit icon and text instead. Otherwise the
     * placeholders are hidden. Exceptions are printed and swallowed, so whatever visibility was
     * already set remains.
     */
    fun setImage(path: String?) {
        try {
            if (path.isNullOrEmpty()) {
                ic.visibility = GONE
                editIc.visibility = View.VISIBLE
                editText.visibility = View.VISIBLE
                return
            } else {
                ic.visibility = View.VISIBLE
                editIc.visibility = View.GONE
                editText.visibility = View.GONE
            }
            // The list holds exactly one descriptor, so the strip covers one file with no trim and
            // no in/out points.
            val desc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
            desc.mediaFilePath = path
            val seqList = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
            seqList.add(desc)
            ic.thumbnailSequenceDescArray = seqList
            ic.pixelPerMicrosecond = 0.3
            ic.isScrollEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The path is non-null here, so only emptiness switches to the placeholder. trimIn and trimOut
     * pass straight to the descriptor, and thumbnails are forced square with aspect ratio 1.
     */
    fun setImageWithTrim(path: String, trimIn: Long, trimOut: Long) {
        try {
            if (path.isEmpty()) {
                ic.visibility = GONE
                editIc.visibility = View.VISIBLE
                editText.visibility = View.VISIBLE
                return
            } else {
                ic.visibility = View.VISIBLE
                editIc.visibility = View.GONE
                editText.visibility = View.GONE
            }
            val desc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
            desc.mediaFilePath = path
            desc.trimIn = trimIn
            desc.trimOut = trimOut
            val seqList = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
            seqList.add(desc)
            ic.thumbnailSequenceDescArray = seqList
            ic.pixelPerMicrosecond = 0.3
            ic.thumbnailAspectRatio = 1f
            ic.isScrollEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setImageWithDuration(duration: Int, path: String?) {
        try {
            if (path.isNullOrEmpty()) {
                ic.visibility = GONE
                editIc.visibility = View.VISIBLE
                editText.visibility = View.VISIBLE
                return
            } else {
                ic.visibility = View.VISIBLE
                editIc.visibility = View.GONE
                editText.visibility = View.GONE
            }
            val desc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
            desc.mediaFilePath = path
            desc.inPoint = 0L
            // Converting to Long before multiplying keeps large durations from overflowing Int.
            // For example, 2500 becomes 2,500,000, and 3,000,000 becomes 3,000,000,000, which
            // exceeds Int range.
            desc.outPoint = duration.toLong() * 1000
            val seqList = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
            seqList.add(desc)
            ic.thumbnailSequenceDescArray = seqList
            ic.pixelPerMicrosecond = 0.3
            ic.thumbnailAspectRatio = 1f
            ic.isScrollEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any later call replaces the earlier listener, since only one is kept.
     */
    fun setOnSceneClick(listener: ClipEventMarker) {
        sceneListener = listener
    }


}
