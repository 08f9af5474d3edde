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
        val instance: RetrofitApiFactory = RetrofitApiFactory()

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
     * The lazy is not synchronised. The first access must come after createRetrofit, or create()
     * throws. Later createRetrofit calls do not replace the service already built.
     */
    val apiService: Lazy<ApiService> = lazy(LazyThreadSafetyMode.NONE) { createApiService(this) }

    /**
     * headerTokenCallback is read here, so set it before calling. A later assignment needs another
     * createRetrofit call to take effect.
     */
    fun createRetrofit() {
        val interceptors = arrayListOf<Interceptor>()
        //add common interceptor.
        Log.i("NetRequest", "createRetrofit")
        // Body logging is added only when the debug flag is on.
        if (LogUtil.sIsDebug) {
            val loggingInterceptor = HttpLogInterceptor { message -> logOkHttpMessage(message) }.apply {
                setLevel(HttpLogLevel.BODY)
            }
            interceptors.add(loggingInterceptor)
        }
        retrofit = NetServiceCreator.getRetrofit(
            SPUtils.get(Consts.StorageKey.APP_API_HOST, "https://api.clipstudio.example") as String,
            HttpProvider(headerTokenCallback), interceptors
        )
    }

    override fun setInstance(iApiFactory: IApiFactory) {

    }

    override fun <T> create(serviceClass: Class<T>): T {
        // Throws NullPointerException if createRetrofit has not run yet.
        return retrofit!!.create(serviceClass)
    }


}
