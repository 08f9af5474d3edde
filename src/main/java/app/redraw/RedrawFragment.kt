/*
 * Shows one cartoon clip for redrawing: the arguments supply the clip and its index, the host
 * activity supplies the draft, and initViews picks a UI helper from the draft's generateType.
 * Tapping the draw button asks the view model to redraw, using the helper's name and description.
 * The result LiveData shows and hides a loading dialog, reloads the preview with the returned URL
 * and records it in the activity's reDrawDataMap under this fragment's index.
 */
package app.redraw

import app.base.BaseBindingFragment
import app.clip.editing.ReDrawBean
import app.clip.listeners.PictureLauncher
import app.click.setDebouncedClickListener
import app.util.PopupUtils
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.FragRedrawBinding
import com.syvavan.clip.module.ui.act.NewRedrawActivity
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel
import com.syvavan.libcore.base.BaseUI
import com.syvavan.libcore.dailog.KeyboardInputDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class RedrawFragment : BaseBindingFragment<FragRedrawBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set by loadImage, so after a successful redraw it holds the returned URL instead of the
     * clip's own path.
     */
    var imagePath: String? = null
    lateinit var newRedrawViewModel: NewRedrawViewModel
    var draft: CartoonDraft? = null
    /**
     * Key under which the redraw result is stored in the activity's map; it comes from the "index"
     * argument and is 0 when the argument is absent.
     */
    var index: Int = DEFAULT_INDEX
    var clip: CartoonImgClip? = null
    /**
     * Assigned in initViews only when binding is non-null; getRedrawUi casts it to TrackInfo.
     */
    lateinit var iRedrawUI: BaseUI<FragRedrawBinding>
    val TAG = "NewRedrawFragment"

    override fun createBinding(): ViewBinding = FragRedrawBinding.inflate(layoutInflater)

    override fun initData() {
        binding?.apply {
            clip?.run {
                loadImage(this.path ?: "")
                textSrt.text = this.text
                textKey.text = this.prompt
                // The label shows "draw image" while the clip has no URL yet, and "redraw"
                // otherwise.
                textDraw.text = if (this.url.isNullOrEmpty()) "绘制图片" else "重新绘制"
            }
        }
    }

    override fun initObservers() {
        binding?.apply {
            textKey.setDebouncedClickListener {
                val activity = requireActivity()
                val dialog = KeyboardInputDialog(activity, binding?.textKey?.text.toString())
                dialog.setOnInputListener(KeyTextSetter(this@RedrawFragment))
                dialog.show()
            }
            textDraw.setOnClickListener {
                // Reads the activity's draft again when the field is still null.
                val currentDraft = draft ?: (activity as? NewRedrawActivity)?.draft
                // A request is sent only when the helper reports a selection and both clip and
                // draft exist; otherwise the tap does nothing.
                if (getRedrawUi().isSelected() && clip != null && currentDraft != null) {
                    newRedrawViewModel.drawImage(getRedrawUi().name, currentDraft, clip!!, getRedrawUi().description)
                }
            }
            imgPreview.setOnClickListener {
                LogUtil.i(TAG, "点击预览图片")
                // Prefers the last loaded image and falls back to the clip's path only when
                // loadImage has not yet run.
                val path = imagePath ?: clip!!.path
                PictureLauncher.launch(requireActivity(), path ?: "", binding!!.imgPreview)
            }
        }
    }

    override fun initEvents() {
        // One dialog serves every emission, so LOADING shows it and SUCCESS or ERROR dismiss the
        // same instance.
        val dialog = LoadingDialog(requireActivity())
        newRedrawViewModel.redrawResultLiveData.observe(this) {
            if (it.status == StateData.DataStatus.LOADING) {
                dialog.show()
            } else if (it.status == StateData.DataStatus.SUCCESS) {
                dialog.dismiss()
                val url = it.data as String?
                if (TextUtils.isEmpty(url)) {
                    PopupUtils.showToast("重绘失败", requireActivity())
                    return@observe
                }
                // Loading updates imagePath, so the preview then opens the new image, and the map
                // entry replaces any earlier result for the same index.
                loadImage(url!!)
                //保存数据
                val activity = requireActivity() as NewRedrawActivity
                //重绘
                val data = ReDrawBean(path = url, prompt = getRedrawUi().name, error = false)
                //保存需要重绘
                activity.reDrawDataMap.put(index, data)
                LogUtil.i(TAG, "setReDrawData: $index  $data")
            } else if (it.status == StateData.DataStatus.ERROR) {
                LogUtil.i(TAG, "重绘失败")
                dialog.dismiss()
                PopupUtils.showToast(it.error, requireActivity())
                if (it.errorCode == -2) {
                    //提示点数不足
                    InsufficientPointsDialog(requireActivity()).show()
                }
            }
        }
    }

    override fun initViews() {
        binding?.apply {
            val tempType = draft?.generateType ?: 1
            // A generateType of 2 selects RedrawUI; any other value, or a missing draft (which
            // defaults to 1), selects RedrawEmptyUI.
            if (tempType == 2) {
                iRedrawUI = RedrawUI(this);
            } else {
                iRedrawUI = RedrawEmptyUI(this);
            }
        }
    }

    fun getRedrawUi(): TrackInfo {
        return iRedrawUI as TrackInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            index = this.getInt("index")
            clip = this.getParcelable<CartoonImgClip>("cartoonImgClip")
        }
        // The view model is scoped to this fragment, so each fragment gets its own result
        // LiveData; the following cast means the host must be a NewRedrawActivity.
        newRedrawViewModel = ViewModelProvider(this).get(NewRedrawViewModel::class.java)
        //草稿箱
        this.draft = (context as NewRedrawActivity).draft
    }

    fun loadImage(url: String) {
        try {
            imagePath = url
            val requestOptions = RequestOptions()
                .transform(RoundedCorners(12))
            // This call replaces the transformation set just above, so the image is fitted with
            // CenterInside and then rounded with a 12-pixel radius.
            requestOptions.transform(
                CenterInside(),
                RoundedCorners(12)
            )

            Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(binding!!.imgPreview)
        } catch (e: java.lang.Exception) {
            // Failures are only printed, and imagePath keeps the new URL even if the load failed.
            e.printStackTrace()
        }
    }

}
