/*
 * Passes text to the API service's getCheckPoint and returns its result.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

suspend fun textSuspendLambda(text: String) =
    RetrofitApiFactory.instance.apiService.value.getCheckPoint(text)
