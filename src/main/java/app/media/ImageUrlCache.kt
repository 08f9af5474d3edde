/*
 * Fetches image URLs for six AiFeature values in one background coroutine and stores each in
 * urlMap under the feature's value. An entry appears only after its request returns, and a
 * response without data stores null.
 */
package app.media

import app.category.AiFeature
import app.net.RetrofitApiFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ImageUrlCache {
    /**
     * Written from the launched coroutine and read elsewhere without locking; an absent key and a
     * key mapped to null both give null from get.
     */
    val urlMap = hashMapOf<Int, String?>()
    fun prefetchUrls(){
        // Requests run one after another, so a thrown exception ends the remaining fetches and the
        // empty handler discards it.
        GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val result = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.shortPlayRecreate1.value)
            urlMap[AiFeature.shortPlayRecreate1.value] = result.data?.url
            val result2 = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.shortPlayRecreate2.value)
            urlMap[AiFeature.shortPlayRecreate2.value] = result2.data?.url
            val result3 = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.originalCommentary1.value)
            urlMap[AiFeature.originalCommentary1.value] = result3.data?.url
            val result4 = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.originalCommentary2.value)
            urlMap[AiFeature.originalCommentary2.value] = result4.data?.url
            val result5 = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.superMixedClips1.value)
            urlMap[AiFeature.superMixedClips1.value] = result5.data?.url
            val result6 = RetrofitApiFactory.instance.apiService
                .getImageHelp(AiFeature.debuplicate1.value)
            urlMap[AiFeature.debuplicate1.value] = result6.data?.url
        }
    }
}
