/*
 * Builds Retrofit instances backed by OkHttp and caches both, keyed by base URL. getRetrofit
 * returns a cached Retrofit when one is present. Otherwise it gets a client from getClient, which
 * checks its own cache under the same key, and builds Retrofit with an RxJava2 call adapter and a
 * Gson converter. Only the first call for a URL uses its provider and interceptors; later calls
 * get the cached objects.
 */
package com.syvavan.libcore.http

import com.syvavan.libcore.http.gsondefault.DoubleDefault0Adapter
import com.syvavan.libcore.http.gsondefault.IntegerDefault0Adapter
import com.syvavan.libcore.http.gsondefault.LongDefault0Adapter
import com.syvavan.libcore.http.gsondefault.NullStringToEmptyAdapterFactory
import com.google.gson.GsonBuilder
import com.hjq.gson.factory.GsonFactory
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetServiceCreator {

    private val providerMap = hashMapOf<String, NetProvider>()
    private val retrofitMap = hashMapOf<String, Retrofit>()
    private val clientMap = hashMapOf<String, OkHttpClient>()
    //网络连接超时为15秒
    private const val CONNECT_TIME_OUT = 15L
    /**
     * Read timeout, in seconds, for waiting on response data.
     */
    private const val READ_TIME_OUT = 20L

    private val BODY by lazy(LazyThreadSafetyMode.NONE) {
        HttpLoggingInterceptor(HttpLogger()).apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
    }

    private val NONE by lazy(LazyThreadSafetyMode.NONE) {
        HttpLoggingInterceptor(HttpLogger()).apply {
            setLevel(HttpLoggingInterceptor.Level.NONE)
        }
    }

    /**
     * Example: two calls with the same baseUrl but different interceptor lists both return the
     * Retrofit built on the first call.
     */
    fun getRetrofit(
        baseUrl: String, netProvider: NetProvider,
        interceptor: List<Interceptor>? = null
    ): Retrofit {

        if (retrofitMap[baseUrl] != null) {
            return retrofitMap[baseUrl]!!
        }

        val gsonBuilder = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntegerDefault0Adapter())
            .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongDefault0Adapter())
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()


        val client = getClient(baseUrl, netProvider, interceptor)

        val build = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
            .build()
        retrofitMap[baseUrl] = build
        return build
    }

    private fun getClient(
        baseUrl: String, provider: NetProvider,
        interceptor: List<Interceptor>?
    ): OkHttpClient {
        if (clientMap[baseUrl] != null) {
            return clientMap[baseUrl]!!
        }

        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)

        val handler = provider.configHandler()
        // OkHttp runs application interceptors in the order they were added. NetInterceptor
        // therefore sees each request before the provider's header interceptor and any extra ones,
        // and sees the response after them.
        builder.addInterceptor(NetInterceptor(handler))

        builder.addInterceptor(provider.headerInterceptor())

        // A null list adds nothing beyond the two provider interceptors.
        interceptor?.forEach {
            builder.addInterceptor(it)
        }
        // The client is stored only after it is built, so a failing builder leaves no cache entry.
        return builder.build().also { clientMap[baseUrl] = it }
    }

}
