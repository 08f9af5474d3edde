/*
 * Fetches work info for the stored worksId and returns the API response.
 */
package app.clip.editing

import app.net.AiModule

class WorksInfoFetchTask(private val worksId: String) {
    suspend fun run() = AiModule.RetrofitApiFactory.apiService.value.getWorkInfo(worksId)
}
