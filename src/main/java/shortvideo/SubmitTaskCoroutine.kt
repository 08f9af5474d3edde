package shortvideo

import app.net.RetrofitApiFactory

class SubmitTaskCoroutine(
    private val key: String?,
    private val tag: String,
    private val body: String
) {
    /**
     * key must be non-null, or NullPointerException is thrown before any request.
     */
    suspend operator fun invoke() =
        RetrofitApiFactory.instance.apiServiceDelegate.value
            .createFilmWork(key!!, tag, body)
}
