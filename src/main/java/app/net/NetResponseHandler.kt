/*
 * Hooks into the shared HTTP layer. Requests pass through untouched, and each successful
 * response's body is peeked and parsed as a BaseModel envelope. The body is read from a clone of
 * the fully buffered source, so downstream readers still get every byte. Parse errors are
 * swallowed, and the original response is returned unchanged in every case.
 */
package app.net

import com.syvavan.libcore.http.RequestHandler
import com.syvavan.libcore.http.bean.BaseModel
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.cynevel.lib.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.nio.charset.Charset

class NetResponseHandler constructor(private val mProvider: HttpProvider) : RequestHandler {
    override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request {
        return request
    }

    override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
        // Error statuses skip the body peek entirely.
        if (!response.isSuccessful) {
            return response
        }
        //因为response.body().string()只能读一次,第二次读为空,所以需要先赋值然后再转字符串
        var content = ""
        val responseBody = response.body
        val source = responseBody?.source()
        LogUtil.i("NetProviderImp", "source = $source")
        // Buffering fills the source without consuming it. Reading a clone of that buffer below
        // leaves the original bytes in place.
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        if (buffer != null) {
            val clone = buffer.clone()
            clone?.let {
                content = clone.readString(Charset.forName("UTF-8"))
            }
        }
        try {
            val baseEntity =
                GsonFactory.getSingletonGson().fromJson<BaseModel<Any>>(
                    content,
                    object : TypeToken<BaseModel<Any>>() {}.type
                )
            if ("9999" == baseEntity.code) {
            }
        } catch (e: Exception) {

        }
        return response
    }
}
