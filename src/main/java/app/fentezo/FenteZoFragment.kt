/*
 * Shows a list of plot explanations and drives the host FenteZoActivity through its editing steps,
 * using a FenteZoViewModel that it shares with that activity. onCreate fetches the view model
 * scoped to the activity. initData reads the fragment arguments and either loads a saved work by
 * task id, after asking for image permission, or processes new video data. initEvents observes
 * three LiveData streams: their results fill the adapter, or push a draft into the activity's
 * timeline and player. saveSelectedData stores the chosen clips under the current taskId and moves
 * the activity to its next step, and a playback listener is registered only while the fragment is
 * resumed.
 */
package app.fentezo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.media.PathConfig
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.databinding.FragmentFenteZoBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.cynevel.lib.utils.LogUtil

class FenteZoFragment : BaseBindingFragment<FragmentFenteZoBinding>() {
    private val logTag = "FenteZoFragment"
    /**
     * Created in initViews; initObservers and initEvents both use it, so they rely on initViews
     * having run first.
     */
    lateinit var plotExplanationAdapter: PlotExplanationAdapter
    private var fenteZoViewModel: FenteZoViewModel? = null
    private var shortVideoData: ShortVideoData? = null

    private val playListener = PlotScrollPlayListener(this)
    /**
     * Starts from the fragment arguments, is replaced by every successful draft from
     * videoLiveData, and is the key that saveSelectedData saves under.
     */
    private var taskId = ""

    override fun createBinding(): ViewBinding? {
        return FragmentFenteZoBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        if (binding == null) {
            return
        }

        plotExplanationAdapter = PlotExplanationAdapter()
        binding?.rvPlot?.layoutManager = LinearLayoutManager(context)
        binding?.rvPlot?.adapter = plotExplanationAdapter
        binding!!.tvExplanation.visibility = View.GONE
    }

    override fun initObservers() {
        plotExplanationAdapter.onTextChanged = { position, text ->
            val data = shortVideoData
        }

        // Tapping the bottom bar opens the adapter's role dialog on the host activity.
        binding!!.clBottom.setOnClickListener { plotExplanationAdapter.showRoleDialog(hostActivity) }
    }

    override fun initEvents() {
        LogUtil.i(logTag, "initObserver fenteZoViewModel:$fenteZoViewModel")

        // When the view model is missing, none of the observers below are registered.
        if (null == fenteZoViewModel) {
            return
        }

        val fenteZoActivity: FenteZoActivity = activity as FenteZoActivity

        fenteZoViewModel!!.shortVideoLiveData.observe(this, FunctionObserverAlt {
            if (!it.isLoading) {
                if (it.isSuccess) {
                    val data = it.data ?: return@FunctionObserverAlt
                    shortVideoData = data
                    plotExplanationAdapter.speakMap = data.speakMap
                } else if (it.isError) {
                }
            }
        })

        // One dialog is shared by the loading, success and error states of the plot stream, so
        // each state must show or dismiss it.
        val loadingDialog: LoadingDialog = LoadingDialog(hostActivity)


        fenteZoViewModel!!.plotExplanationLiveData.observe(
            this,
            FunctionObserverAlt {
                if (it.isLoading) {
                    loadingDialog.show()
                } else if (it.isSuccess) {
                    loadingDialog.dismiss()
                    val data = it.data ?: return@FunctionObserverAlt
                    // The adapter only receives entries that have a plotChild. The parent list
                    // below is built from every type 1 entry, even one without a child, so both
                    // lists can differ in length.
                    plotExplanationAdapter.setDataList(data.filter { plotExplanation ->
                        plotExplanation.plotChild != null // 只添加有效的子项
                    })

                    val plotExplanationList = data.filter { it.type == 1 }.map { it.plotParent }
                    plotExplanationAdapter.parents = plotExplanationList
                    plotExplanationAdapter.notifyDataSetChanged()
                } else if (it.isError) {
                    loadingDialog.dismiss()
                    PopupUtils.showToast(it.error)
                    //出现异常，可能会出现积分不足
                    if (it.error == "积分不足") {
                        InsufficientPointsDialog(hostActivity).show()
                    }
                }
            })


        fenteZoViewModel!!.videoLiveData.observe(this, FunctionObserverAlt {
            if (!it.isLoading) {
                if (it.isSuccess) {
                    val draft = it.data ?: return@FunctionObserverAlt
                    // taskId is replaced before the image list is checked, so a draft with no
                    // images still changes the key used by saveSelectedData.
                    taskId = draft.taskId!!
                    if (draft.imgList == null || draft.imgList!!.isEmpty()) {
                        return@FunctionObserverAlt
                    }

                    // Marks the activity as loaded only when the draft has at least one image.
                    fenteZoActivity.dataLoaded = true
                    //先设置视频宽高比例
                    fenteZoActivity.createTimeline(draft.ratioWidth, draft.ratioHeight)
                    fenteZoActivity.setVideoEditingData(draft)
                    fenteZoActivity.setPlayerVisible(true)
                    LogUtil.i(
                        logTag,
                        "ShortEliminationFragment coverPath：" + draft.coverPath
                    )
                } else {
                    PopupUtils.showToast(it.error)
                }
            }
        })
    }


    override fun onPause() {
        super.onPause()
        // Removed on pause and added again on resume, so playback events reach playListener only
        // while this fragment is visible.
        NvsSteamManager.instance.removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.instance.addOnPlayListener(playListener)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to FenteZoActivity and is fetched before super.onCreate, so it
        // is already set when the base class setup runs.
        val viewModelProvider = ViewModelProvider(context as FenteZoActivity)
        fenteZoViewModel = viewModelProvider[FenteZoViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        // 获取传递过来的参数
        val bundle = arguments
        if (bundle != null) {
            // The taskId key must be present: a missing key makes this cast throw.
            taskId = bundle.getString("taskId") as String
            val paths = bundle.getStringArrayList("paths")
            val videoContent = bundle.getString("videoContent")
            val thumbnailPath = bundle.getString("thumbnailPath")
            val options = bundle.getString("options")
            // A non-empty taskId reloads a saved work. An empty one treats the arguments as new
            // video data, and then paths and videoContent must both be present.
            if (taskId.isNotEmpty()) {
                PathConfig.PermissionHelper.requestImagePermission(activity as FenteZoActivity) {
                    fenteZoViewModel?.loadWorksInfo(taskId)
                }

            } else {
                //加载视频数据
                fenteZoViewModel?.disVideoData(paths!!, videoContent!!, thumbnailPath, options)
            }


        }
    }

    companion object {
        const val NO_FLAG: Int = 0
    }

    fun saveSelectedData(selectData: ArrayList<CartoonImgClip>) {
        // Every call observes a new LiveData from saveSelectData, tied to this fragment's
        // lifecycle.
        fenteZoViewModel!!.saveSelectData(taskId, selectData)
            .observe(this, FunctionObserverAlt {
                if (!it.isLoading) {
                    if (it.isSuccess) {
                        val data = it.data ?: return@FunctionObserverAlt
                        LogUtil.i(logTag, "saveSelectData data:$data")
                        val fenteZoActivity = activity as FenteZoActivity
                        fenteZoActivity.taskId = taskId

                        // Step 0 or 1 moves to 2 and step 2 moves to 3. Any other step stays as it
                        // is, but showCurrentStep still redraws it.
                        when (fenteZoActivity.step) {
                            0, 1 -> {
                                fenteZoActivity.step = 2
                            }

                            2 -> {
                                fenteZoActivity.step = 3
                            }
                        }

                        fenteZoActivity.showCurrentStep()

                    } else if (it.isError) {

                        PopupUtils.showToast(it.error)
                    }
                }
            })
    }
}
