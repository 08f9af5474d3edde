/*
 * Application subclass that records itself as instance, then runs NvModuleManager.init before
 * initSdk, since initSdk reads the application stored by init; termination unloads dialogs and
 * closes the streaming context.
 */
package com.syvavan.clip.module

import com.syvavan.libcore.BaseCoreApp
import com.kongzue.dialog.util.BaseDialog
import com.meicam.sdk.NvsStreamingContext

@Deprecated("使用 NvModuleManager")
class BaseApp : BaseCoreApp() {

    companion object {
        lateinit var instance: BaseApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        NvModuleManager.init(this)
        NvModuleManager.initSdk("assets:/meishe.lic")
    }

    override fun onTerminate() {
        super.onTerminate()
        BaseDialog.unload()
        NvsStreamingContext.close()
    }

}
