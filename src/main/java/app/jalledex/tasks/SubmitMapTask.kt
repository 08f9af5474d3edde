/*
 * Passes the given parameter map to the API service's TTS task creation call.
 */
package app.jalledex.tasks

import app.net.RetrofitApiFactory

class SubmitMapTask(
    private val map: HashMap<String, Any>
) {
    suspend operator fun invoke(): Any? {
        return RetrofitApiFactory.instance.apiService.createTtsTask(map)
    }
}
