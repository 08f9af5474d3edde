/*
 * Calling an instance fetches work info for resp.taskId from the shared API service.
 */
package app.jalledex.tasks

import app.net.AiModule
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp

class TaskIdLambda(val resp: Txt2ImgResp) {
    suspend operator fun invoke() = AiModule.RetrofitApiFactory.instance.apiService.value.getWorkInfo(resp.taskId)
}
