/*
 * Calling an instance sends the map to rewriteFilmTask on the shared API service.
 */
package app.jalledex.tasks

import app.net.AiModule

class MapRequestLambda(val map: HashMap<String, Any?>) {
    suspend operator fun invoke() = AiModule.RetrofitApiFactory.instance.apiService.value.rewriteFilmTask(map)
}
