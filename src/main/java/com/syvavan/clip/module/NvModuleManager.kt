/*
 * Holds process-wide setup: init stores the Application, then configures logging, crash reporting,
 * key-value storage, dialog style, the Retrofit client, a background prefetch, the poster data
 * source, lifecycle callbacks and module registration in a fixed sequence. The stored Application
 * is lateinit, so getApplicationContext and initSdk throw UninitializedPropertyAccessException
 * until init has run. userToken is a plain mutable field exposed to Java callers and replaced
 * through changeUserToken.
 */
package com.syvavan.clip.module

import android.app.Application
import android.content.pm.PackageManager
import app.callback.HeaderTokenCallback
import app.callback.PictureSelectorLifecycleCallbacks
import app.media.OssUploader
import app.media.prefetchLambda
import app.net.RetrofitApiFactory
import com.syvavan.libcore.http.ApiFactory
import com.syvavan.libcore.module.ModuleManager
import com.syvavan.photoedit.provider.PosterEditorBridge
import com.kongzue.dialog.util.DialogSettings
import com.meicam.sdk.NvsStreamingContext
import com.cynevel.lib.Global
import com.cynevel.lib.module.log.LogManger
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import poster.data.PosterEditorDataSource

object NvModuleManager {

    const val isOpenCheckProhibited = false

    @JvmField
    var userToken = ""

    private lateinit var app: Application

    /**
     * 初始化 dialog
     */
    private fun initDialog() {
        //设置全局默认样式风格
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.modalDialog = true       //开启全局模态对话框
        DialogSettings.cancelableTipDialog = false  //提示框是否可以被取消
        DialogSettings.cancelable = false       //对话框是否可以被取消
    }

    /**
     * 初始化网络
     */
    private fun initNet() {
        // Stays null if the package lookup throws, and HeaderTokenCallback then receives that
        // null.
        var versionName: String? = null
        try {
            versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        RetrofitApiFactory.instance.apply {
            headerTokenCallback = HeaderTokenCallback(versionName, app.packageName)
            // createRetrofit runs after the header callback is set, and init calls this before
            // registerAllModules hands the same factory instance to ApiFactory.
            createRetrofit()
        }
    }


    /**
     * 注册Activity生命周期回调
     */
    private fun registerActivityLifecycleCallbacks(app: Application) {
        with(app) {
            registerActivityLifecycleCallbacks(PictureSelectorLifecycleCallbacks())
        }
    }

    /**
     * 注册所有的模块
     */
    private fun registerAllModules() {
        //init Api
        ApiFactory.getInstance().setInstance(RetrofitApiFactory.instance)
        //init upload module
        ModuleManager.getInstance().registerModule("upload_module", OssUploader)
    }

    /**
     * 调试模式
     */
    private fun setDebug() {
        // A failing read, or a stored value of another type making a cast throw, skips both
        // logging setters below.
        try {
            var isDebug = SPUtils.get("isDebug", false) as Boolean
            val isOpenDebugTime = SPUtils.get("isOpenDebugTime", 0L) as Long
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, so a debug flag older than a day is dropped;
            // with the default time 0L and isDebug true, the elapsed time is the whole current
            // epoch, so debug ends up false.
            val isTimeOut = System.currentTimeMillis() - isOpenDebugTime >= 24 * 60 * 60 * 1000   //保留一天
            if (isTimeOut && isDebug) {
                isDebug = false
            }
            LogUtil.sIsDebug = isDebug
            LogManger.getInstance().setConfig(isDebug)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun changeUserToken(token: String) {
        userToken = token
    }

    fun getApplicationContext(): Application {
        return app
    }

    fun init(app: Application) {
        // Must be assigned first, because initNet and getApplicationContext read this field.
        this.app = app
        //初始化 global
        Global.init(app, false)
        //是否打开调试模式
        setDebug()
        //初始化 bugly
        CrashReport.initCrashReport(Global.getContext(), "YOUR_BUGLY_APP_ID", false)
        //初始化 mmkv
        MMKV.initialize(this.app)
        //初始化 dialog
        initDialog()
        //初始化 net
        initNet()
        // prefetchLambda runs in a GlobalScope coroutine, so init returns without waiting for it.
        GlobalScope.launch(block = prefetchLambda)
        // 海报编辑数据源
        PosterEditorBridge.dataProvider = PosterEditorDataSource()
        // 初始化 activity生命周期
        registerActivityLifecycleCallbacks(app)
        //注册所有的模块
        registerAllModules()
    }

    fun initSdk(licPath: String) {
        // Uses the app stored by init, so calling it earlier throws; caption fade is then switched
        // off on the shared instance.
        NvsStreamingContext.init(app, licPath, 336897)
        NvsStreamingContext.getInstance().setDefaultCaptionFade(false)
    }

    fun destroy() {}

    fun isFilm(): Boolean {
        return true
    }
}
