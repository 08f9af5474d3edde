/*
 * Supplies the two pages of a style popup to a ViewPager. Page 0 is a scrollable font picker built
 * in code from the popup's font list. Page 1 is an inflated panel with tab labels, two colour
 * lists and size, alpha and border-width sliders. Both pages read their starting values from the
 * shared SrtStyleNewPopup and hand it to their listeners and adapters, so that object carries
 * state in and out. Inside the panel, views and the three list adapters are reached through
 * Ref.ObjectRef holders, which lets lambdas and adapters built earlier use objects stored later.
 * The companion functions switch the panel between the text-colour and stroke tabs.
 */
package app.callback2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.clip.DividerDecoration
import app.clip.FlowLayoutParams
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.widget.DarkFontPreviewView
import com.syvavan.clip.module.widget.FontSelectorView
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref

class StylePagerAdapter(val popup: SrtStyleNewPopup) : PagerAdapter() {

    /**
     * The page count is fixed at two, and instantiateItem throws for any position other than 0 or
     * 1.
     */
    override fun getCount(): Int = 2

    /**
     * Each page is returned from instantiateItem as its own root view, so the key object and the
     * view are the same instance.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    /**
     * Reporting every page as POSITION_NONE makes ViewPager destroy and rebuild all pages on
     * notifyDataSetChanged, so both pages are recreated from the popup's current values.
     */
    override fun getItemPosition(any: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * 创建样式选择面板视图
     */
    fun createPickerView(container: ViewGroup): View {

        val inflater = LayoutInflater.from(container.context)
        // attachToRoot is false, so the container only supplies layout params here; the view is
        // added to the container explicitly just before it is returned.
        val view = inflater.inflate(R.layout.view_style_picker, container, false)

        // 三个列表适配器的引用，供适配器之间互相刷新
        val fontSelectorRef = Ref.ObjectRef<Any>()
        // The text-colour and border-colour adapter refs are filled in only after the adapters
        // that receive them are built, so until then those adapters see an unset element.
        val mCurrentTextColorRef = Ref.ObjectRef<Any>()
        val mCurrentBorderColorRef = Ref.ObjectRef<Any>()
        // These refs wrap views looked up below, so the tab click lambdas and the companion
        // functions can cast them and toggle them later.
        val mSrtStyleTextColortRef = Ref.ObjectRef<Any>()
        val mSrtStyleTextFonttRef = Ref.ObjectRef<Any>()
        val mSrtStyleTextiZhitRef = Ref.ObjectRef<Any>()
        val mSrtStyleZitingLayoutRef = Ref.ObjectRef<Any>()
        val mSrtStyleTextmiaobiantRef = Ref.ObjectRef<Any>()
        val mSrtStyleBianKuanLayoutRef = Ref.ObjectRef<Any>()
        val mTxtSrtSizeRef = Ref.ObjectRef<Any>()
        val mTvAlphaStrRef = Ref.ObjectRef<Any>()
        val mTextAlphaRef = Ref.ObjectRef<Any>()
        val mLlAlphaRef = Ref.ObjectRef<Any>()

        // 查找各种视图组件
        val colorRv: RecyclerView = view.findViewById(R.id.recycler_color)
        val borderRv: RecyclerView = view.findViewById(R.id.recycler_border_color)
        mSrtStyleTextColortRef.element = view.findViewById<View>(R.id.text_color)
        mSrtStyleTextFonttRef.element = view.findViewById<View>(R.id.text_miaobian)
        mSrtStyleTextiZhitRef.element = view.findViewById<View>(R.id.text_ziti)
        mSrtStyleZitingLayoutRef.element = view.findViewById<View>(R.id.ll_ziti)
        mSrtStyleTextmiaobiantRef.element = view.findViewById<View>(R.id.text_miaobiancx)
        mSrtStyleBianKuanLayoutRef.element = view.findViewById<View>(R.id.ll_miaobian)
        mTvAlphaStrRef.element = view.findViewById<View>(R.id.tvAlphaStr)
        mTextAlphaRef.element = view.findViewById<View>(R.id.textAlphaMax)
        mLlAlphaRef.element = view.findViewById<View>(R.id.llAlpha)
        val alphaSeekBar: SeekBar = view.findViewById(R.id.seekBarAlpha)
        // 检查 Popup 配置
        if (popup.dismissOnConfirm) {
            (mTvAlphaStrRef.element as TextView).visibility = View.VISIBLE
            (mLlAlphaRef.element as LinearLayout).visibility = View.VISIBLE
        }

        // 设置文字颜色 Tab 切换逻辑
        (mSrtStyleTextColortRef.element as TextView).setOnClickListener {
            // Both tab listeners pass the same refs and lists; showFontTab also takes the popup,
            // because it uses the popup to decide whether the alpha row reappears.
            showFontTab(
                mSrtStyleTextColortRef, mSrtStyleTextFonttRef,
                mSrtStyleTextiZhitRef, mSrtStyleZitingLayoutRef,
                popup, mTvAlphaStrRef, mLlAlphaRef,
                mSrtStyleTextmiaobiantRef, mSrtStyleBianKuanLayoutRef,
                colorRv, borderRv, it
            )
        }


        // 设置描边 Tab 切换逻辑
        (mSrtStyleTextFonttRef.element as TextView).setOnClickListener {
            // showColorTab always hides the alpha row, so that row comes back only through
            // showFontTab.
            showColorTab(
                mSrtStyleTextColortRef, mSrtStyleTextFonttRef,
                mSrtStyleTextiZhitRef, mSrtStyleZitingLayoutRef,
                mSrtStyleTextmiaobiantRef, mSrtStyleBianKuanLayoutRef,
                colorRv, borderRv,
                mTvAlphaStrRef, mLlAlphaRef, it
            )
        }



        // 字号滑块
        val seekBarSrtSize = view.findViewById<AppCompatSeekBar>(R.id.seekbar_srt_size)
        mTxtSrtSizeRef.element = view.findViewById<View>(R.id.txt_srt_size)
        // A slider range of 0 to 100 maps to font sizes 30 to 130, using the same offset of 30 as
        // SrtSizeSeekListener.
        seekBarSrtSize.max = 100
        // A stored size of 46 puts the thumb at 16; sizes below 30 or above 130 are clamped by the
        // SeekBar, while the label on the next line still shows the raw value.
        seekBarSrtSize.progress = popup.fontSize - 30
        (mTxtSrtSizeRef.element as TextView).text = popup.fontSize.toString()
        // The listener receives the label's ref rather than the TextView and updates that same
        // label on every change.
        seekBarSrtSize.setOnSeekBarChangeListener(SrtSizeSeekListener(mTxtSrtSizeRef, popup))


        // 透明度滑块
        alphaSeekBar.max = 100
        val configAlpha = popup.config
        // Without a config the slider starts full at 100; otherwise the config's alpha is scaled
        // by 100, so 0.5 gives 50, and toInt gives the whole number used for both the thumb and
        // the label.
        val defaultAlpha: Number = if (configAlpha != null) (configAlpha.alpha * 100) else 100
        alphaSeekBar.progress = defaultAlpha.toInt()
        (mTextAlphaRef.element as TextView).text = defaultAlpha.toInt().toString()
        alphaSeekBar.setOnSeekBarChangeListener(SeekBarListener(mTextAlphaRef, popup))


        // The font adapter receives all three adapter refs bundled in a ViewRefHolder; only the
        // first of them is set, on the next line, after this constructor returns.
        val fontAdapter = FontStyleAdapter(
            popup,
            ViewRefHolder(fontSelectorRef, mCurrentTextColorRef, mCurrentBorderColorRef)
        )
        // The adapter is stored in its ref right after construction, so the refresh helpers handed
        // to the colour and border adapters built next can cast it without a null check.
        fontSelectorRef.element = fontAdapter as Any
        val fontLayoutMgr = LinearLayoutManager(popup.activity)
        fontLayoutMgr.orientation = LinearLayoutManager.HORIZONTAL
        val fontRv: RecyclerView = view.findViewById(R.id.recycler)
        fontRv.adapter = fontAdapter
        fontRv.layoutManager = fontLayoutMgr
        fontAdapter.notifyDataSetChanged()
        // AdapterRefreshNullable is used here because the text-colour ref is set only after this
        // constructor and the border ref later still; its safe calls skip adapters that are not
        // stored yet.
        val colorAdapter = ColorPickerAdapter(popup,
            AdapterRefreshNullable(fontSelectorRef, mCurrentTextColorRef,  mCurrentBorderColorRef)
        )
        mCurrentTextColorRef.element = colorAdapter as Any
        colorRv.adapter = colorAdapter

        val colorLayoutMgr = LinearLayoutManager(popup.activity)
        colorLayoutMgr.orientation = LinearLayoutManager.HORIZONTAL
        colorRv.layoutManager = colorLayoutMgr
        colorAdapter.notifyDataSetChanged()

        // The DividerDecoration is built from 16 dp converted to pixels for the popup's activity;
        // the border list below gets the same value.
        colorRv.addItemDecoration(DividerDecoration(DisplayUtil.dpToPx(popup.activity, 16f)))

        // By this point the font and text-colour refs are both set, so AdapterRefreshAll casts
        // them without null checks; only this adapter's own ref, stored next, is treated as
        // nullable.
        val borderColorAdapter = ColorNoneAdapter(popup,
            AdapterRefreshAll(fontSelectorRef, mCurrentTextColorRef,  mCurrentBorderColorRef)
        )
        mCurrentBorderColorRef.element = borderColorAdapter as Any
        borderRv.adapter = borderColorAdapter
        val borderLayoutMgr = LinearLayoutManager(popup.activity)
        borderLayoutMgr.orientation = LinearLayoutManager.HORIZONTAL
        borderRv.layoutManager = borderLayoutMgr
        borderColorAdapter.notifyDataSetChanged()

        borderRv.addItemDecoration(DividerDecoration(DisplayUtil.dpToPx(popup.activity, 16f)))

        // 边框宽度
        val borderWidthSeek = view.findViewById<SeekBar>(R.id.seek_bar_border)
        val borderWidthText = view.findViewById<TextView>(R.id.text_stroke_width)
        // A null borderWidth is treated as 1. Progress stores the width minus one, so a width of 3
        // shows "3" in the label with the thumb at 2.
        borderWidthText.text = (popup.borderWidth ?: 1).toString()
        borderWidthSeek.progress = (popup.borderWidth ?: 1) - 1
        // max is applied after progress: a larger stored width is first set against the default
        // max, and setMax then clamps the progress to 9.
        borderWidthSeek.max = 9
        // Unlike the size and alpha sliders, this listener receives the TextView itself rather
        // than a ref.
        borderWidthSeek.setOnSeekBarChangeListener(SrtSeekBarListener(borderWidthText, popup))

        // ViewPager expects instantiateItem to add the page to the container; returning this same
        // view lets isViewFromObject match it by identity.
        container.addView(view)
        return view
    }




    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Every page object is the View returned by instantiateItem, so this cast holds for both
        // positions.
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val defaultIndex = SrtStyleNewPopup.DEFAULT_INDEX
        when (position) {
            0 -> {
                // Page 0 is a NestedScrollView that fills the pager. It holds the font selector at
                // full width and content height, so a long font list can scroll.
                val scrollView = NestedScrollView(container.context)
                val fontSelector = FontSelectorView(container.context)
                container.addView(
                    scrollView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                scrollView.addView(
                    fontSelector,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                // The params come back as FrameLayout.LayoutParams, which extend
                // MarginLayoutParams, so the cast succeeds and these 16 dp margins apply inside
                // the scroll view.
                val lp = fontSelector.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMarginStart(DisplayUtil.dpToPx(popup.activity, 16f))
                lp.topMargin = DisplayUtil.dpToPx(popup.activity, 16f)
                val activity = popup.activity
                val info = popup.fontInfo
                val fonts = popup.fontList
                val selector = popup.fontSelectorListener
                val flowLayout = fontSelector.flowLayout
                // The flow layout and the fontViews list are both cleared here so they stay in
                // step before tiles are added again.
                flowLayout.removeAllViews()
                fontSelector.fontViews.clear()
                // With no font list, no tiles are added, not even the system default tile, and
                // only selectFont below runs.
                if (fonts != null) {
                    val systemFont = DarkFontPreviewView(fontSelector.context)
                    // Each tile is 80 by 48 dp with 8 dp end and bottom margins; the default tile
                    // uses the same size as the list tiles.
                    val systemLp = FlowLayoutParams(
                        DisplayUtil.dpToPx(fontSelector.context, 80f),
                        DisplayUtil.dpToPx(fontSelector.context, 48f)
                    )
                    systemLp.marginEnd = DisplayUtil.dpToPx(fontSelector.context, 8f)
                    systemLp.bottomMargin = DisplayUtil.dpToPx(fontSelector.context, 8f)
                    fontSelector.flowLayout.addView(systemFont, systemLp)
                    fontSelector.fontViews.add(systemFont)
                    // The first tile is a built-in entry, created here rather than taken from the
                    // popup's list, and it comes before the popup's own fonts.
                    val defaultFont = FontInfo("系统默认", "", true)
                    systemFont.activityRef = SoftReference(activity)
                    systemFont.fontInfo = defaultFont
                    systemFont.nameView.setText(defaultFont.name)
                    // refreshFontState runs only after the tile's activityRef, fontInfo and name
                    // text have been assigned.
                    systemFont.refreshFontState()
                    // The default tile is wired through FontPickForwarder, while the list tiles
                    // below use FontPickRelay; both wrap the popup's selector listener together
                    // with this FontSelectorView.
                    systemFont.setFontSelector(FontPickForwarder(selector, fontSelector))
                    // Tiles are added in list order after the default tile, and each one is also
                    // recorded in fontViews.
                    for (font in fonts) {
                        val view = DarkFontPreviewView(fontSelector.context)
                        val viewLp = FlowLayoutParams(
                            DisplayUtil.dpToPx(fontSelector.context, 80f),
                            DisplayUtil.dpToPx(fontSelector.context, 48f)
                        )
                        viewLp.marginEnd = DisplayUtil.dpToPx(fontSelector.context, 8f)
                        viewLp.bottomMargin = DisplayUtil.dpToPx(fontSelector.context, 8f)
                        fontSelector.flowLayout.addView(view, viewLp)
                        fontSelector.fontViews.add(view)
                        view.activityRef = SoftReference(activity)
                        view.fontInfo = font
                        view.nameView.setText(font.name)
                        view.refreshFontState()
                        view.setFontSelector(FontPickRelay(selector, fontSelector))
                    }
                }
                // Selection runs only after all tiles exist. When the popup has no font info, a
                // new FontInfo built from empty strings is passed instead of null.
                if (info != null) {
                    fontSelector.selectFont(info)
                } else {
                    fontSelector.selectFont(FontInfo("", "", true))
                }
                // The scroll view, not the selector, is the page object, so destroyItem removes
                // the whole page.
                return scrollView
            }

            1 -> {

                // createPickerView has already added its view to the container, so here it only
                // needs to be returned.
                return createPickerView(container)
            }

            else -> throw IllegalArgumentException("Error Position")
        }
    }

    /**
     * Both helpers take the panel's refs rather than views so the click lambdas can call them.
     * Each casts the ref elements to TextView, View or LinearLayout and throws if a ref is unset
     * or holds another type.
     */
    companion object {
        /**
         * Tab 切换逻辑 1：显示文字颜色与字体设置，隐藏描边设置
         */
        fun showFontTab(
            textColorTab: Ref.ObjectRef<*>, // mSrtStyleTextColortRef
            strokeTab: Ref.ObjectRef<*>, // mSrtStyleTextFonttRef
            fontLabel: Ref.ObjectRef<*>, // mSrtStyleTextiZhitRef
            fontLayout: Ref.ObjectRef<*>, // mSrtStyleZitingLayoutRef
            popup: SrtStyleNewPopup,
            alphaLabel: Ref.ObjectRef<*>, // mTvAlphaStrRef
            alphaLayout: Ref.ObjectRef<*>, // mLlAlphaRef
            strokeLabel: Ref.ObjectRef<*>, // mSrtStyleTextmiaobiantRef
            strokeLayout: Ref.ObjectRef<*>, // mSrtStyleBianKuanLayoutRef
            textColorList: RecyclerView, // colorRv
            borderColorList: RecyclerView, // borderRv
            clickedView: View // 点击的视图
        ) {
            // 设置高亮颜色
            (textColorTab.element as TextView).setTextColor(Color.parseColor("#DEFFFFFF")) // Select White
            (strokeTab.element as TextView).setTextColor(Color.parseColor("#7A7A7C")) // Dim Gray

            // 显示文字样式 UI
            (fontLabel.element as TextView).visibility = View.VISIBLE
            (fontLayout.element as View).visibility = View.VISIBLE

            // 按配置显示透明度控制
            if (popup.dismissOnConfirm) {
                (alphaLabel.element as TextView).setVisibility(View.VISIBLE)
                (alphaLayout.element as LinearLayout).setVisibility(View.VISIBLE)
            }

            // 隐藏边框样式 UI
            (strokeLabel.element as TextView).setVisibility(View.GONE)
            (strokeLayout.element as View).setVisibility(View.GONE)

            // 切换颜色 List 显示
            textColorList.visibility = View.VISIBLE
            borderColorList.visibility = View.GONE
        }

        /**
         * Tab 切换逻辑 2：显示描边设置，隐藏文字颜色与字体设置
         */
        fun showColorTab(
            textColorTab: Ref.ObjectRef<*>, // mSrtStyleTextColortRef
            strokeTab: Ref.ObjectRef<*>, // mSrtStyleTextFonttRef
            fontLabel: Ref.ObjectRef<*>, // mSrtStyleTextiZhitRef
            fontLayout: Ref.ObjectRef<*>, // mSrtStyleZitingLayoutRef
            strokeLabel: Ref.ObjectRef<*>, // mSrtStyleTextmiaobiantRef
            strokeLayout: Ref.ObjectRef<*>, // mSrtStyleBianKuanLayoutRef
            textColorList: RecyclerView, // colorRv
            borderColorList: RecyclerView, // borderRv
            alphaLabel: Ref.ObjectRef<*>, // mTvAlphaStrRef
            alphaLayout: Ref.ObjectRef<*>, // mLlAlphaRef
            clickedView: View // 点击的视图
        ) {
            // 设置高亮颜色
            (textColorTab.element as TextView).setTextColor(Color.parseColor("#7A7A7C")) // Dim Gray
            (strokeTab.element as TextView).setTextColor(Color.parseColor("#DEFFFFFF")) // Select White

            // 隐藏文字样式 UI
            (fontLabel.element as TextView).visibility = View.GONE
            (fontLayout.element as View).visibility = View.GONE

            // 显示边框样式 UI
            (strokeLabel.element as TextView).setVisibility(View.VISIBLE)
            (strokeLayout.element as View).setVisibility(View.VISIBLE)

            // 切换颜色 List 显示
            textColorList.visibility = View.GONE
            borderColorList.visibility = View.VISIBLE

            // 隐藏透明度控制
            (alphaLabel.element as TextView).setVisibility(View.GONE)
            (alphaLayout.element as LinearLayout).setVisibility(View.GONE)
        }
    }


}
