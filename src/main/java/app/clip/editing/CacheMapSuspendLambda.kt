/*
 * Sends cacheMap to the API service's checkUserPoint and returns its result.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

suspend fun cacheMapSuspendLambda(cacheMap: HashMap<String, Any>) =
    RetrofitApiFactory.instance.apiService.value.checkUserPoint(cacheMap)
