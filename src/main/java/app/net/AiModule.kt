package app.net

/**
 * The API entry points under the names some callers use: the factory's companion, its instance
 * and the service.
 */
object AiModule {
    val RetrofitApiFactory = app.net.RetrofitApiFactory
    val retrofitApiFactory = app.net.RetrofitApiFactory.instance
    val api get() = retrofitApiFactory.apiService
}
