/*
 * Returns the untyped result of the API getWorkInfo request for key.
 */
package app.jalledex.tasks

import app.net.RetrofitApiFactory

class FetchVoiceValueTask(private val key: String) {
    suspend fun run(): Any {
        return RetrofitApiFactory.instance.apiService.value.getWorkInfo(key)
    }
}
