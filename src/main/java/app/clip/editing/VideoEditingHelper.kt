/*
 * Loads video filter or keyframe configuration through a new VideoEditingVModel on each call and
 * hands the list to a callback. Each load method stores the model in sharedModel and starts the
 * request. It then observes the result and the model's loading, dismiss, toast and message events,
 * with the activity as lifecycle owner. Loading events drive the shared LoadingDialog bound to
 * that activity, and toasts go to PopupUtils. The activity must be an AppCompatActivity, because
 * every observe and dialog call casts it.
 */
package app.clip.editing

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.util.PopupUtils
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigBean
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.libcore.http.LoadingDialog
import com.syvavan.libcore.util.networkutil.Message

object VideoEditingHelper {

    // 最近一次创建的 ViewModel 实例
    @JvmField
    var sharedModel: VideoEditingVModel? = null

    /**
     * 加载编辑配置列表，结果通过 callBack 返回
     */
    fun loadConfig(context: Activity, callBack: (list: List<VideoFilterConfig>) -> Unit) {
        // Each call replaces sharedModel, so it points only at the model from the latest load,
        // whichever method made it.
        val viewModel = VideoEditingVModel().also { sharedModel = it }
        // The request starts before any observer is attached; the list reaches callBack through
        // the observer below, and a null getConfigList means callBack never runs.
        viewModel.getConfig()

        // 监听配置列表返回
        viewModel.getConfigList?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<List<VideoFilterConfig>> { list ->
                callBack(list)
            }
        )
        // 加载中弹窗
        viewModel.defUI?.showDialog?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<String> { showLoading(activity = context, it) }
        )
        // 关闭弹窗
        viewModel.defUI?.dismissDialog?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<Void> { hideLoading(activity = context, it) }
        )
        // Toast 提示
        viewModel.defUI?.toastEvent?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<String> { showToast(it) }
        )
        // 其他消息
        viewModel.defUI?.msgEvent?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<Message> { handleMessage(it) }
        )
    }

    // 显示/隐藏加载弹窗
    private fun showLoading(activity: Activity, it: String) {
        // The tip text is not shown; the singleton dialog is rebound to this activity before each
        // show.
        LoadingDialog.instance.setContext(activity as AppCompatActivity).showDialog()
    }

    private fun hideLoading(activity: Activity, it: Void?) {
        // Rebinding before hiding keeps show and hide on the same activity.
        LoadingDialog.instance.setContext(activity as AppCompatActivity).hideDialog()
    }

    // 显示 Toast 提示
    private fun showToast(msg: String) {
        PopupUtils.showToast(msg)
    }

    // 其他消息暂不处理
    private fun handleMessage(msg: Message) {
    }

    /**
     * 加载关键帧配置，结果通过 callBack 返回
     */
    fun loadKeyframeConfig(
        context: Activity,
        index: Int,
        callBack: (list: List<KeyframesConfigBean>) -> Unit
    ) {
        // As in loadConfig, this overwrites sharedModel with a fresh model.
        val vm = VideoEditingVModel().also { sharedModel = it }
        // index goes straight to getKeyframeConfig; a null keyframesConfigListBean leaves callBack
        // uncalled.
        vm.getKeyframeConfig(index)

        // 监听关键帧配置返回
        vm.keyframesConfigListBean?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<List<KeyframesConfigBean>> { list ->
                callBack(list)
            }
        )
        // 加载中弹窗
        vm.defUI?.showDialog?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<String> { showKeyframeLoading(activity = context, it) }
        )
        // 关闭弹窗
        vm.defUI?.dismissDialog?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<Void> { hideKeyframeLoading(activity = context, it) }
        )
        // Toast 提示
        vm.defUI?.toastEvent?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<String> { showKeyframeToast(it) }
        )
        // 其他消息
        vm.defUI?.msgEvent?.observe(
            (context as AppCompatActivity),
            ObserverFunctionAdapter<Message> { handleKeyframeMsg(it) }
        )
    }

    // ------------------ 关键帧专用辅助方法 ------------------
    private fun showKeyframeLoading(activity: Activity, tip: String) {
        // As in showLoading, the tip is ignored and the dialog is rebound to the activity.
        LoadingDialog.instance.setContext(activity as AppCompatActivity).showDialog()
    }

    private fun hideKeyframeLoading(activity: Activity, void: Void?) {
        LoadingDialog.instance.setContext(activity as AppCompatActivity).hideDialog()
    }

    private fun showKeyframeToast(msg: String) {
        // Toast text goes to PopupUtils unchanged.
        PopupUtils.showToast(msg)
    }

    // 其他消息暂不处理
    private fun handleKeyframeMsg(msg: Message) {
    }
}
