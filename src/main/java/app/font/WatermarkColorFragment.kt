/*
 * Fragment for a caption's colors with two tabs: font color with font size, and outline color with
 * outline width. onViewCreated hands the style to styleApplier if one is set, then binds the views
 * and builds a horizontal color list for each tab. It also wires the seek bars and color
 * callbacks, marks the style's colors as checked and opens on the color tab. The tab listeners
 * then swap which sections, list and lit label show.
 */
package app.font

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.databinding.FragTextWaterMarkColorNewBinding

class WatermarkColorFragment : Fragment {
    var binding: FragTextWaterMarkColorNewBinding? = null
    lateinit var colorTab: TextView
    var fontColorAdapter: ColorFontAdapter? = null
    lateinit var fontSection: LinearLayout
    lateinit var fontTab: TextView
    var borderColorAdapter: ColorFontAdapter? = null
    val fontSize: Float
    lateinit var outlineSection: LinearLayout
    lateinit var outlineTab: TextView
    lateinit var outlineValueText: TextView
    /**
     * Read once in onViewCreated, so it must be set before the view is created to have any effect.
     */
    var styleApplier: CaptionStyleApplier? = null
    var colorListener: VideoHolder? = null
    val style: FontStyle

    @JvmOverloads
    constructor(fontStyle: FontStyle? = null, size: Float = 32.0f) {
        this.fontSize = size
        this.style = if (fontStyle == null) ColorPalette.fontStyles[1] else fontStyle
    }

    public override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragTextWaterMarkColorNewBinding.inflate(layoutInflater, viewGroup, false)
        return this.binding!!.getRoot()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // This runs before any view below is bound; applyStyle changes the activity's selected
        // caption, not this fragment's views.
        if (this.styleApplier != null) {
            this.styleApplier!!.applyStyle(this.style)
        }
        this.colorTab = this.binding!!.textColor
        this.outlineTab = this.binding!!.textMiaobian
        this.fontTab = this.binding!!.textZiti
        this.fontSection = this.binding!!.llZiti
        this.outlineValueText = this.binding!!.textMiaobiancx
        this.outlineSection = this.binding!!.llMiaobian
        this.fontTab.setVisibility(View.INVISIBLE)
        this.fontSection.setVisibility(View.INVISIBLE)
        val linearLayoutManager = LinearLayoutManager(this.activity)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        this.fontColorAdapter = ColorFontAdapter(this.requireActivity(), true)
        val linearLayoutManager2 = LinearLayoutManager(this.activity)
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL)
        this.binding!!.recyclerViewColorFont.setLayoutManager(linearLayoutManager2)
        this.binding!!.recyclerViewColorFont.setAdapter(this.fontColorAdapter)
        this.binding!!.seekbarSrtSize.setProgress(this.fontSize.toInt())
        // The float is shown as is, so the default size reads 32.0.
        this.binding!!.txtSrtSize.setText(this.fontSize.toString())
        this.binding!!.seekbarSrtSize.setMax(130)
        this.binding!!.seekbarSrtSize.setOnSeekBarChangeListener(FontSizeSeekListener2(this))
        this.borderColorAdapter = ColorFontAdapter(requireActivity(), false)
        val linearLayoutManager3 = LinearLayoutManager(this.activity)
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL)
        this.binding!!.recyclerViewColorBorder.setLayoutManager(linearLayoutManager3)
        this.binding!!.recyclerViewColorBorder.setAdapter(this.borderColorAdapter)
        if (this.fontColorAdapter != null) {
            this.fontColorAdapter!!.listener = FontColorCallback(this)
        }
        if (this.borderColorAdapter != null) {
            this.borderColorAdapter!!.listener = BorderColorCallback(this)
        }
        // Because progress is set to width minus one below, a max of 9 covers widths 1 to 10, and
        // a width of 3 puts the thumb at 2.
        this.binding!!.seekBarStrokeWidth.setMax(9)
        this.binding!!.seekBarStrokeWidth.setOnSeekBarChangeListener(BorderWidthSeekListener(this))
        // Checked position is the list index plus one, or -1 when the color is not listed
        if (this.style.fontColor.length > 0) {
            // String == compares content, so the match is on the exact color string; a color at
            // index 2 of panelColors gives checked position 3.
            val str = this.style.fontColor
            val fontColors = ColorPalette.panelColors
            val iterator = fontColors.iterator()
            var i = 0
            while (true) {
                if (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next == str) {
                        i = fontColors.indexOf(next) + 1
                        break
                    }
                } else {
                    i = -1
                    break
                }
            }
            // Only reached for a non-empty font color; otherwise the adapter keeps the selection
            // it started with.
            if (this.fontColorAdapter != null) {
                this.fontColorAdapter!!.selectedIndex = i
                this.fontColorAdapter!!.notifyDataSetChanged()
            }
        }
        // The border color is searched in ColorPalette.fontColors, a different list from the
        // panelColors used for font color, under the same plus-one and -1 rule; null or empty
        // skips it.
        if (!this.style.borderColor.isNullOrEmpty()) {
            val borderColor = this.style.borderColor
            val borderColors = ColorPalette.fontColors
            val borderIterator = borderColors.iterator()
            var borderSelectedIndex = 0
            while (true) {
                if (borderIterator.hasNext()) {
                    val candidate = borderIterator.next()
                    if (candidate == borderColor) {
                        borderSelectedIndex = borderColors.indexOf(candidate) + 1
                        break
                    }
                } else {
                    borderSelectedIndex = -1
                    break
                }
            }
            if (this.borderColorAdapter != null) {
                this.borderColorAdapter!!.selectedIndex = borderSelectedIndex
                this.borderColorAdapter!!.notifyDataSetChanged()
            }
        }
        // borderWidth must be non-null here, or the !! throws.
        val intValue = this.style.borderWidth!!
        this.binding!!.textStrokeWidth.text = intValue.toString()
        this.binding!!.seekBarStrokeWidth.progress = intValue - 1
        this.fontTab.visibility = View.VISIBLE
        this.fontSection.visibility = View.VISIBLE
        // The fragment opens on the color tab, so only the font color list is shown.
        this.binding!!.recyclerViewColorBorder.visibility = View.GONE
        // Lights the color label with #DEFFFFFF and greys the outline label with #7A7A7C. It shows
        // the font section and font color list and hides the outline section, value text and
        // border list.
        this.colorTab.setOnClickListener { view2: View? ->
            this.colorTab.setTextColor(Color.parseColor("#DEFFFFFF"))
            this.outlineTab.setTextColor(Color.parseColor("#7A7A7C"))
            this.fontTab.visibility = View.VISIBLE
            this.fontSection.visibility = View.VISIBLE
            outlineValueText.visibility = View.GONE
            outlineSection.visibility = View.GONE
            this.binding!!.recyclerViewColorFont.visibility =  View.VISIBLE 
            this.binding!!.recyclerViewColorBorder.visibility = View.GONE
        }
        // Mirror of the color tab: the outline label is lit, the font section and font color list
        // hide, and the outline section, value text and border list show.
        this.outlineTab.setOnClickListener { view2: View? ->
            this.colorTab.setTextColor(Color.parseColor("#7A7A7C"))
            this.outlineTab.setTextColor(Color.parseColor("#DEFFFFFF"))
            this.fontTab.visibility = View.GONE
            this.fontSection.visibility = View.GONE
            outlineValueText.visibility =  View.VISIBLE
            outlineSection.visibility = View.VISIBLE
            this.binding!!.recyclerViewColorFont.visibility = View.GONE
            this.binding!!.recyclerViewColorBorder.visibility =  View.VISIBLE
        }
    }
}
