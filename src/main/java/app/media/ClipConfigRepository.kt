/*
 * Fetches the clip configuration once and keeps it in memory for the life of the process.
 * getOtherMaterialInfo calls the endpoint only while nothing is cached; unwrapData turns a failed
 * envelope or null data into ResponseThrowable.
 */
package app.media

import app.net.RetrofitApiFactory
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.libcore.http.bean.BaseModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable

object ClipConfigRepository {

    private var cachedInfo: OtherMaterialInfo? = null

    suspend fun getOtherMaterialInfo(): OtherMaterialInfo {
        if (cachedInfo == null) {
            cachedInfo = unwrapData {
                RetrofitApiFactory.instance.apiService.value.getClipConfig()
            }
        }
        return cachedInfo!!
    }

    private suspend fun <T> unwrapData(block: suspend () -> BaseModel<T>): T {
        val response = block()
        if (!response.isSuccess) {
            // A missing code becomes "-1"; a success whose data is null throws code "500" below,
            // so nothing gets cached.
            throw ResponseThrowable(response.code ?: "-1", response.reason ?: "数据异常")
        }
        return response.data ?: throw ResponseThrowable("500", "数据异常")
    }
}
