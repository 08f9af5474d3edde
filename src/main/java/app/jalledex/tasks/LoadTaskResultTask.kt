/*
 * Fetches work info from the API service for the response's task id and returns the result.
 */
package app.jalledex.tasks

import app.net.RetrofitApiFactory
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp

class LoadTaskResultTask(
    private val resp: Txt2ImgResp
) {
    suspend operator fun invoke(): Any? {
        return RetrofitApiFactory.instance.apiService.getWorkInfo(resp.taskId)
    }
}
