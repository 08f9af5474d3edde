/*
 * Builds the app's Retrofit client and exposes the API through an ApiServiceNames wrapper.
 * createRetrofit must run before the first read of apiService, because the lazy delegate calls
 * create, which dereferences retrofit with !!. headerTokenCallback is read only when
 * createRetrofit builds HttpProvider, so a later assignment does not reach an existing client.
 */
package app.net

import android.util.Log
import app.callback.HeaderTokenCallback
import com.syvavan.libcore.http.IApiFactory
import com.syvavan.libcore.http.NetServiceCreator
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import com.syvavan.libcore.util.Consts
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor as HttpLogInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level as HttpLogLevel
import retrofit2.Retrofit
import ui.timeline.LogHelper

class RetrofitApiFactory private constructor() : IApiFactory {

    companion object {
        @JvmField
        val instance: RetrofitApiFactory = RetrofitApiFactory()

        fun getInstance() = instance

        val apiService get() = instance.apiService

        private fun logOkHttpMessage(message: String) {
            LogHelper.log("okHttp:", message, "OKHttp")
        }

        fun createApiService(serviceClass: RetrofitApiFactory): ApiService {
            return serviceClass.create(ApiService::class.java)
        }
    }

    private var retrofit: Retrofit? = null

    var headerTokenCallback: HeaderTokenCallback? = null

    /**
     * The first read builds the wrapper and caches it, without locking. A later createRetrofit
     * call does not rebuild it.
     */
    val apiServiceDelegate = lazy(LazyThreadSafetyMode.NONE) { ApiServiceNames(createApiService(this)) }

    /**
     * The explicit JVM name keeps this getter from clashing with the getApiService function below.
     */
    @get:JvmName("apiService")
    val apiService by apiServiceDelegate

    fun getApiService() = apiService

    fun createRetrofit() {
        val interceptors = arrayListOf<Interceptor>()
        //add common interceptor.
        Log.i("NetRequest", "createRetrofit")
        // The BODY-level logger is added only in debug builds and routes headers and bodies
        // through LogHelper.
        if (LogUtil.sIsDebug) {
            val loggingInterceptor = HttpLogInterceptor { message -> logOkHttpMessage(message) }.apply {
                setLevel(HttpLogLevel.BODY)
            }
            interceptors.add(loggingInterceptor)
        }
        // A host stored under APP_API_HOST overrides the built-in default base URL.
        retrofit = NetServiceCreator.getRetrofit(
            SPUtils.get(Consts.StorageKey.APP_API_HOST, "https://api.clipstudio.example") as String,
            HttpProvider(headerTokenCallback), interceptors
        )
    }

    override fun setInstance(iApiFactory: IApiFactory) {

    }

    override fun <T> create(serviceClass: Class<T>): T {
        return retrofit!!.create(serviceClass)
    }


}

/**
 * The service under the names its callers use: itself as `value` (callers written for a Lazy) and
 * the endpoints' short names.
 */
class ApiServiceNames(service: ApiService) : ApiService by service {
    val value get() = this
    suspend fun uploadToken() = getUploadToken()
    /**
     * Keeps type=1 and overrides only ext, so fileType "png" sends type=1&ext=png.
     */
    suspend fun getUploadToken(fileType: String) = getUploadToken(ext = fileType)
    suspend fun createTts(params: Map<String, Any?>) = createTtsTask(params)
    suspend fun rewrite(params: Map<String, Any?>) = rewriteFilmTask(params)
    suspend fun getWorksInfo(taskId: String) = getWorkInfo(taskId)
    suspend fun checkPoint(params: Map<String, Any?>) = checkUserPoint(params)
}
