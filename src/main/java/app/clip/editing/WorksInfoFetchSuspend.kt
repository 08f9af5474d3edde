/*
 * Suspends on the work-info request for the worksId given at construction.
 */
package app.clip.editing

import app.net.AiModule

class WorksInfoFetchSuspend(private val worksId: String) {
    suspend fun run() = AiModule.RetrofitApiFactory.apiService.value.getWorkInfo(worksId)
}
