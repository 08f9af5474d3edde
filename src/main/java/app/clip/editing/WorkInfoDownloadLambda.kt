/*
 * Loads a work's draft, preferring the stored copy over a server fetch, then downloads its
 * resources and posts it to the live data, with loading posted first and success last. Config
 * loading runs in parallel: the local path awaits it, and the server path passes the job to
 * loadWorkDataSync.
 */
package app.clip.editing

import androidx.fragment.app.FragmentActivity
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.ui.viewmodel.WorkInfoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads the draft of a work from the local store, or from the server if none is stored,
 * downloads its resources and posts the draft to [data].
 */
suspend fun CoroutineScope.workInfoDownload(
    data: StateLiveData<CartoonDraft>,
    model: WorkInfoViewModel,
    workId: String,
    weakRef: WeakReference<FragmentActivity?>,
) {
    data.postLoading()
    // Started with async so config loading overlaps the local lookup.
    val loadConfig = async {
        model.loadAllConfig()
    }

    val localEntity = model.getWorkInfo(workId)
    val localWork = localEntity?.run {
        GsonUtil.fromJson(this.original, CartoonDraft::class.java)
    }

    val workDraft = if (localWork != null) {
        model.downloadWorkInfo(localWork, data)
        loadConfig.await()
        localWork
    } else {
        // Only a server draft gets a resolution set and is saved locally.
        val serverRepo = model.loadWorkDataSync(model, weakRef, loadConfig, workId)
        model.setVideoResolution(serverRepo)
        model.downloadWorkInfo(serverRepo, data)
        model.saveVideoDataToLocal(workId, serverRepo)
        serverRepo
    }

    val fixedList = workDraft.imgList!!.toMutableList()
    model.fixImageData(fixedList)
    data.postSuccess(workDraft)
}
