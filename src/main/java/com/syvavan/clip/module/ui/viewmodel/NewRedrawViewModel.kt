/*
 * Drives image redraw for a cartoon draft: it builds request parameters, submits full or partial
 * redraw jobs, polls for their results, downloads the finished image into the cache, and saves
 * images to the gallery. Redraw progress reaches the UI through redrawResultLiveData, which posts
 * loading, then either an error or success with the local file path. Full and partial redraws run
 * through RedrawTask and RedrawSubmitCoroutine, each given this view model instance. Polling needs
 * the task id of a job that has already been submitted.
 */
package com.syvavan.clip.module.ui.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.clip.editing.MapRequestTask
import app.clip.editing.RedrawSubmitCoroutine
import app.clip.editing.RedrawTask
import app.clip.editing.SaveImageToGalleryCoroutine
import app.clip.editing.StringQueryCoroutine
import app.media.DownloadCallback
import app.media.DownloadTask
import app.net.RetrofitApiFactory
import app.util.EditorUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResultResp
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewRedrawViewModel : BaseViewModel() {
    val TAG = "NewRedrawViewModel"
    /**
     * Shared by loopRedrawResult and partialRedrawing, so each new redraw overwrites the state of
     * the previous one.
     */
    val redrawResultLiveData = StateLiveData<String>()
    // 点数
    suspend fun checkPoint(type: String = "1"): CheckPointResp? {
        // The point amount is always "1"; only the type varies.
        val requestMap = HashMap<String, Any?>()
        requestMap["point"] = "1"
        requestMap["type"] = type
        return disException { MapRequestTask(requestMap).execute() }
    }

    // 创建请求参数
    fun createRequestMap(
        cartoonDraft: CartoonDraft,
        cartoonImgClip: CartoonImgClip,
    ): HashMap<String, Any?> {
        // Blank model and ratio ids are left out of the map instead of being sent empty. A draft
        // with no ratio info gets ratioId "", so that key is skipped.
        val requestMap = HashMap<String, Any?>()
        val modelId = cartoonDraft.modelId
        val ratioId: String = cartoonDraft.ratioInfo?.ratioId?.toString() ?: ""
        val type: String = cartoonDraft.generateType.toString()
        val image: String? = cartoonImgClip.originalImage
        if (!TextUtils.isEmpty(modelId)) requestMap["modelId"] = modelId
        if (!TextUtils.isEmpty(ratioId)) requestMap["ratioId"] = ratioId
        if (!TextUtils.isEmpty(type)) requestMap["type"] = type
        return requestMap
    }

    // 重绘返回结果
    suspend fun loopRedrawResult(taskId: String?, isPartialRedraw: Boolean = false) {
        LogUtil.i(TAG, "获取重绘结果")
        redrawResultLiveData.postLoading("正在绘制中...")
        var count = 0
        var taskImgUrl = ""
        while (true) {
            // A null taskId throws here. A null response or a null status counts as still running
            // and keeps the loop polling.
            val responseData = if (!isPartialRedraw) requestRedrawResult(taskId!!) else
                RetrofitApiFactory.apiService.getFillTxt2ImgResult(taskId!!).data
            // Status 2 ends polling with an empty URL, which is reported below as "重绘失败".
            if (responseData?.task?.status == 2) {
                break
            } else if (responseData?.task?.status == 1) {
                taskImgUrl = responseData.task?.imageUrl ?: ""
                break
            }
            // The delay runs before the limit check, so the loop makes at most 17 requests with a
            // 5-second wait after each. The 17th check sees count 16 > 15, giving about 85 seconds
            // before failure.
            delay(5000)
            if (count > 15) {
                break
            }
            count++
        }
        if (TextUtils.isEmpty(taskImgUrl)) {
            redrawResultLiveData.postError(-1, "重绘失败")
            return
        }
        redrawResultLiveData.postLoading("绘制成功，正在下载中...")
        LogUtil.i(TAG, "下载图片")
        val sourceImgPath =
            arrayListOf(taskImgUrl)
        val imgResourcePath = ArrayList<String>()
        // The cache dir string is joined directly to "resource" with no separator added. The file
        // name is the MD5 hex of the URL plus ".png", so the same URL always maps to the same
        // path.
        val path = "${Global.getExternalCacheDir()}resource"
        for (s in sourceImgPath) {
            val imgPath = path + "/" + EditorUtils.md5Hex(s) + ".png"
            val file = File(imgPath)
            if(!file.exists()){

            }
            imgResourcePath.add(imgPath)
        }
        // Only one URL is queued, so the success callback reports fileName[0] as the result path.
        // Any download failure posts "下载失败".
        DownloadTask(5).startDownload(
            sourceImgPath, imgResourcePath,
            DownloadCallback({ fileName: List<String> ->
                LogUtil.i(TAG, "下载完成:" + fileName[0])
                redrawResultLiveData.postSuccess(fileName[0])
            }, imgResourcePath, { redrawResultLiveData.postError(-1, "下载失败") }))
    }

    private suspend fun requestRedrawResult(taskId: String): Txt2ImgResultResp? {
        return disException { StringQueryCoroutine(taskId).run() }
    }

    suspend fun requestRedrawTask(
        prompt: String,
        modelId: String,
        ratioId: String,
        type: Int = 1,
        originImageUrl: String = "",
        strength: String = ""
    ): Txt2ImgResp? {
        LogUtil.i(TAG, "prompt:$prompt modelId:$modelId ratioId:$ratioId")
        val requestMap = HashMap<String, Any?>()
        if (!TextUtils.isEmpty(prompt)) requestMap["prompt"] = prompt
        if (!TextUtils.isEmpty(modelId)) requestMap["modelId"] = modelId
        if (!TextUtils.isEmpty(ratioId)) requestMap["ratioId"] = ratioId
        // Only type 2 sends type, originImageUrl and strength. Any other type value sends none of
        // these keys.
        if (type == 2) {
            requestMap["type"] = "2"
            if (!TextUtils.isEmpty(originImageUrl)) requestMap["originImageUrl"] = originImageUrl
            if (!TextUtils.isEmpty(strength)) requestMap["strength"] = strength
        }
        return disException { RetrofitApiFactory.apiService.fillTxt2Img(requestMap) }
    }

    fun drawImage(
        prompt: String,
        cartoonDraft: CartoonDraft,
        cartoonImgClip: CartoonImgClip,
        strength: String = ""
    ) {
        // Runs on the IO dispatcher directly. Unlike partialRedrawing, it passes no live data to
        // launchIO.
        viewModelScope.launch(Dispatchers.IO) {
            RedrawTask(this@NewRedrawViewModel, prompt, cartoonDraft, cartoonImgClip, strength).run()
        }
    }

    /**
     * 局部重绘
     */
    fun partialRedrawing(
        prompt: String,
        cartoonDraft: CartoonDraft,
        cartoonImgClip: CartoonImgClip, bitmap: Bitmap, currentImagePath: String
    ) {
        launchIO(redrawResultLiveData) {
            RedrawSubmitCoroutine(
                this@NewRedrawViewModel, bitmap, currentImagePath,
                cartoonDraft, cartoonImgClip, prompt
            ).run()
        }
    }

    /**
     * A new live data is returned before saving finishes, so the caller must observe it to learn
     * the outcome.
     */
    fun saveImageToPhoto(sourceImagePath: String, context: Context): StateLiveData<Boolean> {
        val saveResultLiveData = StateLiveData<Boolean>()
        launchIO {
            SaveImageToGalleryCoroutine(sourceImagePath, saveResultLiveData, context).run()
        }
        return saveResultLiveData
    }
}
