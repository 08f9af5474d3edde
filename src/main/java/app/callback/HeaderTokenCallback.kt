/*
 * Rebuilds each outgoing request with platform, version and appId headers, and adds an
 * authorization header when a user token is available; toLogin does nothing.
 */
package app.callback

import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.http.ApiTokenCallback
import okhttp3.Request

class HeaderTokenCallback(val version: String?, val appId: String?) : ApiTokenCallback {
    override fun toLogin() {

    }

    override fun addHead(original: Request): Request {
        val request = original.newBuilder()
        request.addHeader("platform", "android")
        request.addHeader("version", version!!)
        request.addHeader("appId", appId!!)
        // Reads the persisted token only when the cached one is empty, and the result is cached
        // for later requests.
        if (NvModuleManager.userToken.isEmpty()) {
            NvModuleManager.userToken = PersistStore.getUserToken()
        }
        if (NvModuleManager.userToken.isNotEmpty()) {
            request.addHeader("authorization", NvModuleManager.userToken)
        }
        return request.method(original.method, original.body).build()
    }
}
