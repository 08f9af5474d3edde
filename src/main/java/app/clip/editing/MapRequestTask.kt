/*
 * Sends the parameter map to checkUserPoint and returns its response.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

class MapRequestTask(
    private val params: HashMap<String, Any?>
) {
    suspend fun execute() = RetrofitApiFactory.getInstance().apiService.checkUserPoint(params)
}
