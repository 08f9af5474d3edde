/*
 * Suspending call that passes key, tag and body to the API's createFilmWork and returns its
 * response model. A null key throws before the request is made.
 */
package shortvideo

import app.net.RetrofitApiFactory
import com.syvavan.clip.module.bean.httpbean.WorkTaskResp
import com.syvavan.libcore.http.bean.BaseModel

class SubmitTaskCoroutine(
    private val key: String?,
    private val tag: String?,
    private val body: String?
) : suspend () -> BaseModel<WorkTaskResp> {
    override suspend fun invoke() =
        RetrofitApiFactory.instance.apiServiceDelegate.value
            .createFilmWork(key!!, tag, body)
}
