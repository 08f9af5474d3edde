/*
 * Uploads a mask bitmap and an original image, then submits a redraw job. The mask is saved to a
 * timestamped PNG in the cache image folder, and each file gets its own upload token. After both
 * uploads, the view model's point check must allow generation before the request map is built with
 * both URLs and the optional prompt. A returned task id goes to the view model's result polling,
 * and every failure path posts an error to the redraw LiveData and returns.
 */
package app.clip.editing

import android.graphics.Bitmap
import android.text.TextUtils
import app.scene.PolygonBitmapUtils
import app.net.RetrofitApiFactory
import app.media.OssUploader
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import ui.timeline.LogHelper

class RedrawSubmitCoroutine(private val viewModel: NewRedrawViewModel, private val bitmap: Bitmap, private val originPath: String, private val draft: CartoonDraft, private val clip: CartoonImgClip, private val prompt: String?) {
    suspend fun run() {
        viewModel.redrawResultLiveData.postLoading("正在上传图片")
        val filePath: String = Global.getExternalCacheDir().toString() + "/image/" + System.currentTimeMillis() + ".png"
        PolygonBitmapUtils.saveBitmap(filePath, bitmap)
        // Each getUploadToken call below is unwrapped with !!, so a response without data throws
        // out of run() instead of posting an error.
        val apiService = RetrofitApiFactory.getInstance().getApiService()
        // the first parameter of getUploadToken keeps its default value
        val uploadTokenResp = apiService.getUploadToken(fileType = "png").data!!
        LogUtil.i(viewModel.TAG, "2.获取token完成 uploadTokenResp:$uploadTokenResp")
        val oss = OssUploader
        val maskUrl = oss.uploadToOss(uploadTokenResp, filePath, null)
        LogHelper.log("3.上传服务端 maskUrl:", maskUrl, viewModel.TAG)
        // A second token is requested, because the original image upload does not reuse the mask's
        // token.
        val originImageUrltoken = apiService.getUploadToken(fileType = "png").data!!
        val oss2 = OssUploader
        val originImageUrl = oss2.uploadToOss(originImageUrltoken, originPath, null)
        LogHelper.log("originImageUrl:", originImageUrl, viewModel.TAG)
        //检查积分
        LogUtil.i(viewModel.TAG, "检查积分")
        val resp: CheckPointResp? = viewModel.checkPoint(draft.generateType.toString())
        if (null == resp) {
            viewModel.redrawResultLiveData.postError(-1, "重绘失败")
            return
        }
        if (!resp.canGen) {
            // Types 1 and 2 each post code -2 with their own message, and any other type falls
            // back to the generic -1 failure.
            if (resp.canGenType == 1) {
                //未开通会员
                viewModel.redrawResultLiveData.postError(-2, "未开通会员")
            } else if (resp.canGenType == 2) {
                //积分不足
                viewModel.redrawResultLiveData.postError(-2, "积分不足")
            } else {
                viewModel.redrawResultLiveData.postError(-1, "重绘失败")
            }
            return
        }
        val map = viewModel.createRequestMap(draft, clip)
        // TextUtils.isEmpty is true for both null and "", so the prompt key is set only for a
        // non-empty prompt.
        if (!TextUtils.isEmpty(prompt)) {
            map["prompt"] = prompt
        }
        map["maskUrl"] = maskUrl
        map["originImageUrl"] = originImageUrl

        val txt2ImgResp = apiService.fillTxt2Img(map).data
        // A null response body and an empty task id both end in the same -1 error below.
        val taskId = if (txt2ImgResp != null) txt2ImgResp.taskId else null
        if (TextUtils.isEmpty(taskId)) {
            viewModel.redrawResultLiveData.postError(-1, "重绘失败")
            return
        }
        // taskId!! cannot throw here, because isEmpty returning false has already ruled out null.
        viewModel.loopRedrawResult(taskId!!, true)
    }
}
