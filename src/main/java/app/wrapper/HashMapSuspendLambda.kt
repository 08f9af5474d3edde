package app.wrapper

import app.net.AiModule

/**
 * 以给定参数请求音频转文字接口
 */
fun audioToTextRequest(map: HashMap<*, *>): suspend () -> Any? = {
    AiModule.RetrofitApiFactory.apiService.requestAudioToText(map)
}
