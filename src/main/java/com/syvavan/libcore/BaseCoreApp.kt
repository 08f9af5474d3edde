/*
 * Keeps a process-wide Application reference, set in onCreate, for code that has no Context.
 */
package com.syvavan.libcore

import android.app.Application

abstract class BaseCoreApp : Application() {

    companion object {
        private var instance: Application? = null

        var CONTENT_FLAG:Boolean = true

        fun instance(): Application {
            // Before onCreate has run, this throws a plain Throwable instead of returning null.
            return instance ?: throw Throwable("instance Not yet initialized")
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

}
