/*
 * Shows a bottom sheet that lists downloadable video effects of a single filterType, fetches the
 * chosen item's effect file and license file, installs them through the NvsStreamingContext asset
 * package manager, and exposes the package's adjustable parameters on up to two sliders plus a
 * strength slider. Control runs from onCreate to getConfig, which loads and filters the catalogue,
 * then to initRecycler, which prepends an empty option and reselects the incoming filterConfig
 * through selectFilter. selectFilter either installs files already cached on disk or starts two
 * downloads, and their completions call installPackage once both files exist. installPackage
 * rebuilds currentFilterConfig and adjustConfigs, which the slider listeners and
 * getCurFilterConfig read back when the user confirms. The extension functions at the end convert
 * between slider progress and parameter values.
 */
package com.syvavan.clip.module.widget

import app.base.FileUtils
import app.util.PopupUtils
import app.clip.editing.VideoEditingHelper
import app.callback2.FilterApplyCallback
import app.callback2.FilterAdjustSeekListener
import app.callback2.FilterPopupHolder
import app.callback2.FilterStrengthSeekListener
import app.callback2.FilterConfirmListener
import app.callback2.TextConfig2SeekListener
import app.callback2.FloatFormatter
import ui.timeline.FilterAdapter

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FilterAdjustConfig
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.view.MySeekBar
import com.syvavan.lib.download.FetchDownload
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.meicam.sdk.NvsStreamingContext
import com.cynevel.lib.Global
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error

import java.io.File

/**
 * 特效选择弹窗
 * 
 * 选择素材后下载并安装资源包，支持调节强度以及资源包中的可调参数。
 */
class FilterPopup(
    context: FragmentActivity,
    private val streamingContext : NvsStreamingContext,
    private val filterConfig : FilterConfig?,
    /**
     * 所有特效类型公用一个Popup
     * 1: 滤镜
     * 2: 画面特效
     * 3: 边框
     * 4: 分屏
     */
    private val filterType : Int ,
    val listener: FilterApplyCallback
) : BottomPopupView(context) {

    private val activity = context

    companion object {
        /**
         * 0位左边第一个，滤镜的时候是无滤镜.
         */
        const val ZERO = 0
    }

    // ─── 界面微件缓存 ───
    lateinit var ll_lvjin: View
    /**
     * Two apply-to-all rows exist: ll_check sits inside ll_lvjin, which only filters show, and
     * ll_check_bk sits inside ll_biankuang, which only borders show.
     */
    lateinit var ll_check: View
    lateinit var img_check: ImageView
    lateinit var ll_biankuang: View
    lateinit var ll_check_bk: View
    lateinit var img_check_bk: ImageView
    lateinit var text_check_bk: TextView
    lateinit var mRecyclerView: RecyclerView
    lateinit var text_title: TextView
    lateinit var seekBarStrength: MySeekBar
    lateinit var seekBarConfig1: SeekBar
    lateinit var seekBarConfig2: SeekBar
    lateinit var viewStrength: View
    lateinit var viewConfig1: View
    lateinit var viewConfig2: View
    lateinit var textStrengthValue: TextView
    lateinit var textConfig1: TextView
    lateinit var textConfig1Value: TextView
    lateinit var textConfig2Value: TextView

    lateinit var textConfig2: TextView

    /**
     * Apply-to-all flag handed to the listener on confirm. Three handlers toggle it: both check
     * rows, through the confirm dialog, and viewSetAll, directly.
     */
    var checked = false
    var adapter : FilterAdapter? = null
    /**
     * Once initRecycler has run, index 0 holds the empty option, so adapter positions and
     * selectFilter indices line up with this list.
     */
    val videoConfigList = arrayListOf<VideoFilterConfig>()
    /**
     * Stays null until a package installs or confirm is pressed, and holds the name, strength and
     * parameter values that get returned.
     */
    var currentFilterConfig: FilterConfig? = null

    // 当前选中的网络配置
    var currentVideoConfig: VideoFilterConfig? = null
    // 当前配置
    val adjustConfigs = arrayListOf<FilterAdjustConfig>()
    /**
     * Ensures the saved values from filterConfig are restored only on the first successful
     * install; later selections start from package defaults.
     */
    var initialized = false

    /**
     * Local paths of the current selection's effect and license files, set either from the cache
     * or by download completions and cleared on failure.
     */
    var videoFilePath = ""
    var licFilePath = ""

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_filter_new
    }

    override fun onAttachedToWindow() {
        // These flags are set before super so the sheet ignores outside taps and the back key; in
        // this class it closes only through dismiss() in the confirm handler.
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false
        super.onAttachedToWindow()
    }
    
    override fun onCreate() {
        super.onCreate()
        
        ll_lvjin = findViewById(R.id.ll_lvjin)
        ll_check = findViewById(R.id.ll_check)
        img_check = findViewById(R.id.img_check)
        val textCheck: TextView = findViewById(R.id.text_check)
        text_title = findViewById(R.id.text_title)
        ll_biankuang = findViewById(R.id.ll_biankuang)
        ll_check_bk = findViewById(R.id.ll_check_bk)
        img_check_bk = findViewById(R.id.img_check_bk)
        text_check_bk = findViewById(R.id.text_check_bk)
        mRecyclerView = findViewById(R.id.recycler)
        seekBarStrength = findViewById(R.id.seekbar_strength)
        seekBarStrength.type = 1
        seekBarConfig1 = findViewById(R.id.seekbar_config_1)
        seekBarConfig2 = findViewById(R.id.seekbar_config_2)
        viewStrength = findViewById(R.id.view_strength)
        viewConfig1 = findViewById(R.id.view_config_1)
        viewConfig2 = findViewById(R.id.view_config_2)
        textStrengthValue = findViewById(R.id.text_strength)
        textConfig1Value = findViewById(R.id.text_config_value_1)
        textConfig2Value = findViewById(R.id.text_config_value_2)
        textConfig1 = findViewById(R.id.text_config_1)
        textConfig2 = findViewById(R.id.text_config_2)
        viewSetAll = findViewById(R.id.view_set_all)
        imgSetAllSelect = findViewById(R.id.img_set_all_select)

        // getCurFilterConfig runs first because it creates an empty FilterConfig when nothing was
        // installed, which keeps the !! below from throwing.
        findViewById<View>(R.id.text_confirm).setOnClickListener { 
            // 点击确定时返回最终选择内容
            getCurFilterConfig()
            
            listener.onFilterApply(currentFilterConfig!!, checked, true)
            dismiss()
        }

        ll_check.setOnClickListener {
            // The toggle is not run here; it is handed to FilterConfirmListener together with the
            // confirm dialog.
            val doAction = {
                checked = !checked
                imgSetAllSelect.visibility = if(checked) View.VISIBLE else View.GONE
                if (checked) {
                    img_check.setImageResource(R.mipmap.img_circle_check_selector)
                    textCheck.setTextColor(Global.getColor(R.color.text_color_all_p))
                } else {
                    img_check.setImageResource(R.mipmap.img_circle_white_check)
                    textCheck.setTextColor(Global.getColor(R.color.text_color_all_n))
                }
            }
            // confirmPopup is shared with the ll_check_bk handler and built only once, so the
            // listener of whichever row created it first stays attached to it.
            if (confirmPopup == null) {
                confirmPopup = XPopup.Builder(activity)
                    .asCustom(ConfirmPopup(activity, "确认应用到全部？", "确认", FilterConfirmListener(this, doAction))) as ConfirmPopup
                confirmPopup?.show()
            } else {
                confirmPopup?.show()
            }
        }

        ll_check_bk.setOnClickListener {
            val doAction = {
                checked = !checked
                imgSetAllSelect.visibility = if(checked) View.VISIBLE else View.GONE
                if (checked) {
                    img_check_bk.setImageResource(R.mipmap.img_circle_check_selector)
                    text_check_bk.setTextColor(Global.getColor(R.color.text_color_all_p))
                } else {
                    img_check_bk.setImageResource(R.mipmap.img_circle_white_check)
                    text_check_bk.setTextColor(Global.getColor(R.color.text_color_all_n))
                }
            }
            if (confirmPopup == null) {
                confirmPopup = XPopup.Builder(activity)
                    .asCustom(ConfirmPopup(activity, "确认应用到全部？", "确认", FilterConfirmListener(this, doAction))) as ConfirmPopup
                confirmPopup?.show()
            } else {
                confirmPopup?.show()
            }
        }

        // With no incoming effect, or one with an empty name, the strength and parameter sliders
        // start hidden.
        if(filterConfig == null || filterConfig.name.isEmpty()){
            hideConfigViews()
        }

        // Type 4 has no branch, so it keeps the layout's default title, and neither check row is
        // made visible for types 2 and 4.
        when(filterType){
            1 ->{
                // 滤镜
                text_title.text = "滤镜"
                ll_lvjin.visibility = View.VISIBLE
            }
            2 ->{
                // 画面特效
                text_title.text = "画面特效"
            }
            3 ->{
                // 边框
                text_title.text = "边框"
                ll_biankuang.visibility = View.VISIBLE
            }
        }
        
        // 加载素材列表
        getConfig()
    }

    /**
     * 加载当前类型的素材列表并初始化列表
     */
    private fun getConfig(){
        // The callback clears the list before refilling it, so a repeated load never stacks items
        // or empty options.
        VideoEditingHelper.loadConfig(activity){
            videoConfigList.clear()
            videoConfigList.addAll(
                it.filter {
                    it.type == filterType
                }
            )
            initRecycler()
        }
    }

    /**
     * 获取当前特效配置值集合
     */
    private fun getCurConfigArr() : List<Pair<String, Float>>{
        val configList = mutableListOf<Pair<String, Float>>()
        // The first slider always reads the first adjust config and the second reads the last;
        // with three or more parameters the middle ones are never written.
        if(viewConfig1.visibility == View.VISIBLE && adjustConfigs.isNotEmpty()){
            val config = adjustConfigs.first()
            val float = progressToValue(seekBarConfig1.progress, config)
            configList.add(Pair(config.key,float))
        }

        if(viewConfig2.visibility == View.VISIBLE && adjustConfigs.isNotEmpty()){
            val config = adjustConfigs.last()
            val float = progressToValue(seekBarConfig2.progress, config)
            configList.add(Pair(config.key,float))
        }
        return configList
    }

    /**
     * 更新当前应用特效的配置数据
     */
    fun getCurFilterConfig(){
        // With no installed package, an empty config with strength 1 is created and the sliders
        // are not read.
        if(currentFilterConfig == null){
            currentFilterConfig = FilterConfig("", "", 1f, mutableListOf())
            return
        }
        if (currentFilterConfig?.name.isNullOrEmpty()){
           return
        }

        // Progress 75 gives strength 0.75; borders (3) and split screens (4) keep whatever
        // strength the config already had and get no parameter list.
        val strength = seekBarStrength.progress.toFloat() / 100
        if(filterType != 4 && filterType != 3){
            currentFilterConfig?.strength = strength
            currentFilterConfig?.configArr = getCurConfigArr()
        }
    }

    /**
     * 初始化下载管理器并触发下载回去安装资源
     */
    fun downloadFile(localPath : String, url : String, isLicFile :Boolean){
        try {
            // localPath 为要下载保存到手机中的目标文件路径
            // url 为下载 url
            val file = File(localPath)
            // Any old file at the target path is removed first, so the exists() check in
            // onComplete only passes for a freshly downloaded file.
            if(file.isFile && file.exists()){
                file.delete()
            }
            FetchDownload(activity,
                onProgress = { download: Download, progress: Int ->

                },
                onComplete = {
                            
                    val current = currentVideoConfig
                    if ((if (isLicFile) current?.licUrl else current?.videofxUrl) == url) {
                        // The completion is ignored unless its URL still matches the current
                        // selection, so a download left over from an earlier choice cannot install
                        // files for a different item.
                        if(isLicFile){
                            this@FilterPopup.licFilePath = it.file
                        }else{
                            this@FilterPopup.videoFilePath = it.file
                        }

                        // Each of the two downloads reaches this point, and the package installs
                        // only after the second file has landed.
                        if(File(licFilePath).exists() && File(videoFilePath).exists()){
                            // 需要先下载完成两个文件之后，才安装资源包
                            installPackage()
                        }
                    }
                },
                onError = { download: Download?, _: Error, message: String? ->
                    PopupUtils.showToast("资源下载失败，请重试")
                    val file = File(localPath)
                    if(file.isFile && file.exists()){
                        file.delete()
                    }
                },
                onAllComplete = {

                },
                onUiProgress = {

                }).download(url, localPath)
        }catch (e : Exception){
            // Exceptions thrown while starting the download are only printed; no toast is shown
            // and the paths stay as they were.
            e.printStackTrace()
        }
    }

    /**
     * 安装资源包并加载其中的可调参数
     */
    fun installPackage(){
        val config = currentVideoConfig
        // Without a current selection the downloaded files are deleted and both paths are reset,
        // so the next selection starts clean.
        if(config == null){

            PopupUtils.showToast("资源包安装失败")
            val f = File(videoFilePath)
            if(f.isFile && f.exists()){
                f.delete()
            }

            val licF = File(licFilePath)
            if(licF.isFile && licF.exists()){
                licF.delete()
            }

            videoFilePath = ""
            licFilePath = ""
            return
        }

        val errMsg = StringBuilder()
        val packageId = streamingContext.assetPackageManager.installAssetPackage(
            videoFilePath,
            licFilePath,
            0,
            true,
            errMsg
        )
        // Result codes 0 and 2 count as a usable package; any other code takes the else branch,
        // which deletes both files.
        if(packageId == 0 || packageId == 2){

            // 加载特效包中包含的所有可调节参数
            currentFilterConfig = FilterConfig(config.showName, config.packageId)
            // Reads the package's exposed parameters and their display names. A key missing from
            // the translation map becomes the text "null" through toString, and parameter types
            // other than 0 and 1 are skipped.
            val adjustList = streamingContext.assetPackageManager.getExpValueList(config.packageId, 0)
            val hashTable = streamingContext.assetPackageManager.getTranslationMap(config.packageId, 0)
            adjustConfigs.clear()
            if (adjustList != null) {
                adjustList.forEach {
                    val type = it.type
                    val key = it.name
                    val name = hashTable[key].toString()
                    when (type) {
                        0 -> {
                            val params = it.intParam
                            // Integer parameters are widened to Float so both kinds share
                            // FilterAdjustConfig and the same slider math.
                            val source = FilterAdjustConfig(name, params.defVal.toFloat(), params.minVal.toFloat(), params.maxVal.toFloat(), type, key)
                            adjustConfigs.add(source)
                        }
                        1 -> {
                            val params = it.floatParam
                            val source = FilterAdjustConfig(
                                name, params.defVal, params.minVal, 
                                params.maxVal, type, key
                            )
                            adjustConfigs.add(source)
                        }
                    }
                }
                // Borders and split screens never show the strength or parameter sliders.
                viewStrength.visibility = if(filterType == 4 || filterType == 3) View.GONE else View.VISIBLE

                if(filterType == 4 || filterType == 3){
                    hideConfigViews()
                }else{
                    viewConfig1.visibility = View.VISIBLE
                    viewConfig2.visibility = View.VISIBLE
                    textStrengthValue.text = 100.toString()
                    // Every fresh install resets strength to 100, and values from filterConfig are
                    // restored only when initialized is still false.
                    seekBarStrength.progress = 100
                    seekBarStrength.setOnSeekBarChangeListener(FilterStrengthSeekListener(this))

                    if (adjustConfigs.isEmpty()){
                        viewConfig1.visibility = View.GONE
                        viewConfig2.visibility = View.GONE
                    }
                    else if (adjustConfigs.size == 1){
                        viewConfig2.visibility = View.GONE
                        setupConfig1()
                    }
                    else {
                        setupConfig1()
                        // This branch is reached only with two or more configs, so the last entry
                        // differs from the one shown on the first slider.
                        if (adjustConfigs.isNotEmpty()) {
                            val config2 = adjustConfigs.last()
                            textConfig2.text = config2.name
                            textConfig2Value.text = config2.default.toString()
                            seekBarConfig2.progress = valueToProgress(config2.default, config2)
                            seekBarConfig2.setOnSeekBarChangeListener(TextConfig2SeekListener(this, config2))
                        }
                    }
                }

                // The name comes from config.showName, so an item whose showName is empty leaves
                // all sliders hidden.
                if (currentFilterConfig == null || currentFilterConfig?.name.isNullOrEmpty()){
                    hideConfigViews()
                }

                if (!initialized) {
                    initialized = true
                    if (filterConfig != null) {
                        // A saved strength of 0.8 becomes 80 for both the label and the slider.
                        textStrengthValue.text = (filterConfig.strength * 100).toInt().toString()
                        seekBarStrength.progress = (filterConfig.strength * 100).toInt()
                        if (adjustConfigs.isNotEmpty() && filterConfig.configArr.isNotEmpty()) {
                            val config1 = adjustConfigs.first()
                            // The first saved pair feeds the first slider and the last pair feeds
                            // the second, which mirrors how getCurConfigArr writes them.
                            seekBarConfig1.progress = valueToProgress(filterConfig.configArr.first().second.toFloat(), config1)
                            textConfig1Value.text = filterConfig.configArr.first().second.toString()
                        }

                        if (adjustConfigs.size > 1 && filterConfig.configArr.size > 1) {
                            val config2 = adjustConfigs.last()
                            seekBarConfig2.progress = valueToProgress(filterConfig.configArr.last().second.toFloat(), config2)
                            textConfig2Value.text = filterConfig.configArr.last().second.toString()
                        }
                    }
                    invalidate()
                }
            }
        }else{
            PopupUtils.showToast("资源包安装失败")
            val f = File(videoFilePath)
            if(f.isFile && f.exists()){
                f.delete()
            }

            val licF = File(licFilePath)
            if(licF.isFile && licF.exists()){
                licF.delete()
            }
            videoFilePath = ""
            licFilePath = ""
            return
        }

        // 保存选择的信息和配置内容
        FilterApplyCallback.applyFilter(listener, currentFilterConfig!!)
    }
    @JvmField var confirmPopup : ConfirmPopup? = null
    lateinit var imgSetAllSelect: ImageView
    lateinit var viewSetAll: View

    /**
     * 初始化列表
     */
    fun initRecycler() {
        val desc = when(filterType){
            1-> "无滤镜"
            2-> "无特效"
            3-> "无边框"
            4-> "无分屏"
            else -> "无边框"
        }
        // 添加空白选项（无效果）
        val nullOption = VideoFilterConfig(desc, "","","","", filterType)
        // Inserted at position 0 on every load; since getConfig clears the list beforehand,
        // exactly one empty option exists.
        videoConfigList.add(0, nullOption)

        adapter = FilterAdapter(activity, videoConfigList)
        val mLayoutManaer = LinearLayoutManager(activity)
        mLayoutManaer.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = mLayoutManaer
        mRecyclerView.adapter = adapter
        // 处理初始选中精准定位高亮样式与偏移
        val curIndex = if (filterConfig != null) {
            val curName = filterConfig.name
            var i = 0
            for ((index, item) in videoConfigList.withIndex()) {
                if (item.showName == curName) {
                    i = index
                    break
                }
            }
            i
        }else{
            0
        }
        adapter?.apply {
            this.selectedPosition = curIndex
            notifyDataSetChanged()
        }
        // Scrolls to two positions past the selection, not to the selected item itself.
        mRecyclerView.smoothScrollToPosition(curIndex + 2)
        // Only a real effect triggers selectFilter, so reopening with a saved effect reinstalls
        // it, and its saved values are then restored through the initialized check.
        if(curIndex > 0){
            selectFilter(curIndex)
        }

        adapter?.popupListener = FilterPopupHolder(this)

        // 初始化全部是否同步应用状态
        viewSetAll.setOnClickListener {
            // Unlike the check rows, this toggle skips the confirm dialog and changes both check
            // icons but not their text colors.
            checked = !checked
            imgSetAllSelect.visibility = if(checked) View.VISIBLE else View.GONE
            img_check.setImageResource(if(checked) R.mipmap.img_circle_check_selector else R.mipmap.img_circle_white_check)
            img_check_bk.setImageResource(if(checked) R.mipmap.img_circle_check_selector else R.mipmap.img_circle_white_check)
        }
    }

    fun setupConfig1() {
        // Binds the first slider to the first adjust config at its default value, e.g. default 0.5
        // in the range 0 to 1 puts the slider at 50.
        if (adjustConfigs.isEmpty()) return
        val config = adjustConfigs.first()
        textConfig1.text = config.name
        textConfig1Value.text = config.default.toString()
        seekBarConfig1.progress = valueToProgress(config.default, config)
        seekBarConfig1.setOnSeekBarChangeListener(FilterAdjustSeekListener(this, config))
    }

    /**
     * Hides only the slider rows; the check rows and the list stay as they are.
     */
    fun hideConfigViews() {
        viewStrength.visibility = View.GONE
        viewConfig1.visibility = View.GONE
        viewConfig2.visibility = View.GONE
    }

    /**
     * 选中对应的filter, 然后判断如果本地已经存在就走installPackage，不存在，先走下载流程，下载完成再走install流程
     * @param index 集合中的某一个filter, 直接用这个Int也可以.
     */
    fun selectFilter(index: Int){
        // 获取当前选中项的本地资源包路径
        val videoConfig = videoConfigList[index]
        this.currentVideoConfig = videoConfig
        // The cache name is the last URL segment, so ".../a/b.videofx" is stored as "b.videofx"
        // under filesDir/cache/video/cache/filter/, and two URLs ending in the same name share one
        // file.
        val videoFxFileName =
            activity.filesDir.path + "/cache/video" + File.separator + "cache" + "/filter/" + videoConfig.videofxUrl.split("/")
                .last()

        val licFileName =
            activity.filesDir.path + "/cache/video" + File.separator + "cache" + "/filter/" + videoConfig.licUrl.split("/")
                .last()

        val fileExists = {
            FileUtils.fileExists(videoFxFileName) && FileUtils.fileExists(licFileName)
        }

        // 资源已存在直接安装运用，否则拉取网络资源进行初始化处理
        if (fileExists()) {
            this.videoFilePath = videoFxFileName
            this.licFilePath = licFileName
            installPackage()
        } else {
            // Both paths are cleared before downloading, so installPackage runs only after both
            // downloads have set them again.
            this.videoFilePath = ""
            this.licFilePath = ""
            downloadFile(videoFxFileName, videoConfig.videofxUrl, false)
            downloadFile(licFileName, videoConfig.licUrl, true)
        }
    }
}

/**
 * Maps a value onto 0..100 across min..max, e.g. min -1, max 1, value 0 gives range 200 and (0 +
 * 100) / 2 = 50; the result is truncated toward zero.
 */
fun FilterPopup.valueToProgress(value: Float, config: FilterAdjustConfig): Int {
    val range = (100 * config.max) - (100 * config.min)
    return ((value * 100 - (100 * config.min)) / (range / 100)).toInt()
}

/**
 * The inverse of valueToProgress: progress 50 with min -1, max 1 gives -100 + 50 * 2 = 0, then 0 /
 * 100 = 0, which is passed through FloatFormatter.formatFloat and parsed back to a Float.
 */
fun FilterPopup.progressToValue(progress: Int, config: FilterAdjustConfig): Float {
    val range = (100 * config.max) - (100 * config.min)
    val value = config.min * 100 + (progress * (range / 100f))
    return FloatFormatter.formatFloat(value / 100f).toFloat()
}
