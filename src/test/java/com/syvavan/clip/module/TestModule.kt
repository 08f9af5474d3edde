package com.syvavan.clip.module

import android.app.Application
import backend.BackendServer
import com.cynevel.lib.Global
import com.cynevel.lib.utils.SPUtils
import com.syvavan.libcore.util.Consts

/** Starts the module as the app does, against the replacement backend; returns the backend's URL. */
object TestModule {
    fun start(app: Application): String {
        Global.init(app, false)
        val base = BackendServer.start()
        SPUtils.put(Consts.StorageKey.APP_API_HOST, base)
        // Bugly, which init starts, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        NvModuleManager.init(app)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        return base
    }
}
