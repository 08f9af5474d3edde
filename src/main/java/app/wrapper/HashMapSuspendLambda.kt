package app.wrapper

import app.net.AiModule
import com.syvavan.clip.module.bean.httpbean.AudioToTextResp
import com.syvavan.libcore.http.bean.BaseModel

/**
 * 以给定参数请求音频转文字接口
 */
fun audioToTextRequest(map: Map<String, Any?>): suspend () -> BaseModel<AudioToTextResp> = {
    AiModule.RetrofitApiFactory.apiService.requestAudioToText(map)
}
