/*
 * Requests the keyframes configuration for the given index from the shared Retrofit API service.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

class FetchByIndexLambda(
    private val index: Int
) {
    suspend operator fun invoke() =
        RetrofitApiFactory.instance.apiService.value.getKeyframesConfig(index)
}
