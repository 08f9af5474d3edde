/*
 * Exposes one LiveService, created by ApiFactory on first access without locking.
 */
package com.syvavan.live.api

import com.syvavan.libcore.http.ApiFactory

object NetManager {
    private val liveServiceDelegate = lazy(LazyThreadSafetyMode.NONE) { ApiFactory.instance.create(LiveService::class.java) }
    val liveService: LiveService by liveServiceDelegate
}
