/*
 * Supplies the poster editor with backgrounds, composite layers, stickers and typefaces from the
 * remote API, and handles image picking, storage permissions and a loading dialog for it. The
 * three asset getters share one cover-config response, which is fetched by whichever getter runs
 * first and then mapped to PosterAsset records. Typefaces come from a separate clip config, which
 * is also written into MaterialHolder. The UI methods hand off to MediaPicker and
 * PermissionHelper, or manage a single dialog instance.
 */
package poster.data

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.media.MediaPicker
import app.media.PermissionHelper
import app.net.RetrofitApiFactory
import app.util.MaterialHolder
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.bean.httpbean.PosterMaterialResponse
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.provider.PosterEditorDataProvider
import java.lang.ref.WeakReference

class PosterEditorDataSource : PosterEditorDataProvider {
    /**
     * Holds the cover config, which is null until the first asset getter runs. It is never reset,
     * so every later call reuses that first response.
     */
    private var materialResponse: PosterMaterialResponse? = null

    /**
     * At most one dialog is kept here. showLoading dismisses the previous one before replacing it.
     */
    private var loadingDialog: LoadingDialog? = null

    // The first font request always goes to the server instead of the cached material info.
    private var fontLoadPending: Boolean = true

    /**
     * Runs the callback only when both the uri and its path are non-null.
     */
    private fun Function1<String, Unit>.invokeWithUriPath(uri: Uri?) {
        uri?.path?.let { invoke(it) }
    }

    /**
     * Each background item becomes a PosterAsset whose id and type are turned into strings, with
     * imgUrl used as both the thumbnail and the asset URL.
     */
    override suspend fun getBackgroundList(): List<PosterAsset> {
        if (materialResponse == null) {
            materialResponse = RetrofitApiFactory.apiService.getCoverConfig().data
        }

        val response = materialResponse!!

        return response.backgroundList.map { item ->
            PosterAsset(
                id = item.id.toString(),
                type = item.type.toString(),
                thumbnailUrl = item.imgUrl,
                assetUrl = item.imgUrl
            )
        }
    }

    /**
     * Shares the cached response with the other asset getters and maps tempList in the same way.
     */
    override suspend fun getCompositeLayerList(): List<PosterAsset> {
        if (materialResponse == null) {
            materialResponse = RetrofitApiFactory.apiService.getCoverConfig().data
        }

        val response = materialResponse!!

        return response.tempList.map { item ->
            PosterAsset(
                id = item.id.toString(),
                type = item.type.toString(),
                thumbnailUrl = item.imgUrl,
                assetUrl = item.imgUrl
            )
        }
    }

    override fun getFontList(): MutableList<TypefaceInfo> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Uses the same cached response and maps frameList.
     */
    override suspend fun getStickerList(): List<PosterAsset> {
        if (materialResponse == null) {
            materialResponse = RetrofitApiFactory.apiService.getCoverConfig().data
        }

        val response = materialResponse!!

        return response.frameList.map { item ->
            PosterAsset(
                id = item.id.toString(),
                type = item.type.toString(),
                thumbnailUrl = item.imgUrl,
                assetUrl = item.imgUrl
            )
        }
    }

    /**
     * On the first call the flag skips MaterialHolder, so the list stays empty and the server is
     * queried. Later calls read MaterialHolder first and go to the server again only when that
     * list is empty or reading it throws.
     */
    override suspend fun getTypefaceList(): List<TypefaceInfo> {
        var typefaceList: List<FontInfo> = emptyList()
        try {
            if (!fontLoadPending) {
                typefaceList = MaterialHolder.materialInfo.fontList
            }
            fontLoadPending = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Whatever is fetched replaces MaterialHolder.materialInfo, so the next call finds it
        // there.
        if (typefaceList.isEmpty()) {
            val materialInfo = RetrofitApiFactory.apiService.getClipConfig().data!!
            typefaceList = materialInfo.fontList
            MaterialHolder.materialInfo = materialInfo
        }

        // A null font URL becomes an empty string, and the local path is always left null.
        return typefaceList.map { item ->
            TypefaceInfo(
                name = item.name!!,
                url = item.url ?: "",
                path = null
            )
        }
    }

    /**
     * Does nothing beyond clearing the field when no dialog is shown.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun pickImage(
        activity: AppCompatActivity,
        expectWidth: Int,
        expectHeight: Int,
        callback: Function1<String, Unit>
    ) {
        // A pick without a path (cancelled) does not call back.
        val listener: Function1<Uri?, Unit> = { uri -> callback.invokeWithUriPath(uri) }
        MediaPicker.pickPhotos(activity, expectWidth, expectHeight, listener)
    }

    override fun requestImagePermissions(
        activity: FragmentActivity,
        callBack: Function1<Boolean, Unit>
    ) {
        // The permission result goes straight to callBack.
        PermissionHelper.requestStoragePermissions(activity, callBack)
    }

    override fun showLoading(activity: WeakReference<Activity>, message: String) {
        // If the activity has already been collected, nothing happens and any current dialog stays
        // up.
        activity.get()?.let { activity ->
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.setText(message)
            loadingDialog?.show()
        }
    }

    override fun downloadFont(
        font: TypefaceInfo,
        callback: Function1<String, Unit>
    ) {
        // Font downloads are not handled by this provider.
    }
}
