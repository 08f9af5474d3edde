/*
 * Fetches the keyframes configuration for one index from the API service and returns it untyped.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

class FetchValueTask(
    private val index: Int
) {
    suspend fun run(): Any? {
        return RetrofitApiFactory.instance.apiService.value.getKeyframesConfig(index)
    }
}
