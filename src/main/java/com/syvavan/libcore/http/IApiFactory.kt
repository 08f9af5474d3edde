package com.syvavan.libcore.http

/**
 * Makes the Retrofit services of the app's backend.
 */
interface IApiFactory {
    fun <T> create(serviceClass: Class<T>): T

    fun setInstance(iApiFactory: IApiFactory)
}
