/*
 * Suspends on the clip-config request and returns the raw response.
 */
package app.clip.editing

import app.net.AiModule

class ResourceFetchTask {
    suspend fun run() = AiModule.RetrofitApiFactory.apiService.value.getClipConfig()
}
