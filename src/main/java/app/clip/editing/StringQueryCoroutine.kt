/*
 * Sends one query string to the text-to-image result endpoint and returns its response.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

class StringQueryCoroutine(private val query: String) {
    suspend fun run() = RetrofitApiFactory.getInstance().getApiService().getTxt2ImgResult(query)
}
