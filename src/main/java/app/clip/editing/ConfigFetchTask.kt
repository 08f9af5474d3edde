/*
 * Suspends on the filter-config request and returns its response.
 */
package app.clip.editing

import app.net.AiModule

class ConfigFetchTask {
    suspend fun run() = AiModule.RetrofitApiFactory.apiService.value.getFilterConfig()
}
