/*
 * Requests synthesized speech for one plot entry's text from AiModule.api, using the voiceover's
 * type and volume and the string currently held in the shared ObjectRef.
 */
package shortvideo

import app.net.AiModule
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.bean.httpbean.WorksInfoSentences
import com.syvavan.libcore.http.bean.BaseModel
import kotlin.jvm.internal.Ref

internal class GenerateVoiceTask(
    private val plotData: PlotData,
    private val voiceover: Voiceover?,
    private val ref: Ref.ObjectRef<String?>,
) : suspend () -> BaseModel<WorksInfoSentences> {
    override suspend fun invoke(): BaseModel<WorksInfoSentences> {
        // A null voiceover throws NullPointerException here. The volume is multiplied by ten
        // before it is sent as a string.
        return AiModule.api.requestTts(plotData.text, voiceover!!.type, (voiceover.volume*10).toString(), "12", ref.element)
    }
}
