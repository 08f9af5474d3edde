/*
 * Passes the map to the API service's fillTxt2Img call and returns its result.
 */
package app.clip.editing

import app.net.AiModule

class SendMapLambda(private val map: HashMap<String, Any?>) {
    suspend operator fun invoke(): Any {
        return AiModule.retrofitApiFactory.apiService.fillTxt2Img(map)
    }
}
