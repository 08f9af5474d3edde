/*
 * Sends the given params to the API's checkUserPoint call and returns its result unchanged. Errors
 * propagate to the caller.
 */
package app.jalledex.tasks

import app.net.ApiService
import app.net.RetrofitApiFactory

class FetchParamsTask(private val params: HashMap<String, Any>) {

    suspend fun run(): Any? {
        val apiService = RetrofitApiFactory.instance.apiService.value as ApiService
        return apiService.checkUserPoint(params)
    }
}
