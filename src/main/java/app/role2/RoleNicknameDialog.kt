/*
 * Shows a dialog where the user edits a role nickname and browses role rules in tabbed pages. On
 * create it takes the ShortVideoViewModel shared with the hosting ShortVideoActivity. It observes
 * that model's rules result with the dialog as lifecycle owner, and when rules arrive it builds a
 * ViewPager whose tabs carry inflated custom views. Tapping the root or the close icon dismisses
 * the dialog; confirm first hands the text field's current content to onConfirm, then dismisses.
 */
package app.role2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingDialogFragment
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.httpbean.Rule
import com.syvavan.clip.module.bean.httpbean.RulesResultResp
import com.syvavan.clip.module.databinding.DialogRoleNicknameModifyBinding
import com.syvavan.clip.module.databinding.TabItemBinding
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class RoleNicknameDialog(context: Context) :
    BaseBindingDialogFragment<DialogRoleNicknameModifyBinding>() {

    private val tag = "RoleNicknameModifyDialog"

    /**  绑定 Tab 的自定义布局 Map */
    @JvmField val tabBindings = HashMap<Int,TabItemBinding>()
    var viewModel: ShortVideoViewModel? = null
    /**
     * Receives the input text on confirm, even when it is empty; when it is null, confirm only
     * dismisses.
     */
    var onConfirm: ((String) -> Unit)? = null
    var initialNickname: String? = null
    /** The roles already set when the dialog opens. */
    var speakList: List<Speak>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRoleNicknameModifyBinding {
        return DialogRoleNicknameModifyBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        val binding = binding ?: return
        binding.rootView.setOnClickListener { onDismissClick(it) }
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        val etNicknameInput = binding.etNicknameInput
        binding.btnConfirm.setOnClickListener { onConfirmClick(etNicknameInput,it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        val t = System.currentTimeMillis()
        // setStyle runs before super.onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        super.onCreate(savedInstanceState)
        // The cast throws if the dialog's context is not a ShortVideoActivity; the model is the
        // instance scoped to that activity.
        viewModel = ViewModelProvider(context as ShortVideoActivity).get(ShortVideoViewModel::class.java)
        setupViews()
        initData()
        LogUtil.i(tag ,"RoleNicknameModifyDialog onCreate: ${System.currentTimeMillis()-t}")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun initViewPager(list: List<Rule>) {
        val binding = binding ?: return
        binding.viewPagerNickName.adapter = RoleNicknamePagerAdapter(this, list,childFragmentManager)
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on swipe.
        binding.viewPagerNickName.offscreenPageLimit  = 5
        val context = context
        binding.tabLayout.setupWithViewPager(binding.viewPagerNickName)
        // setupWithViewPager creates one tab per adapter page. Each tab gets a custom view
        // labelled with the rule name at the same index, and a click on that view moves the pager
        // to that page.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val tabBinding = TabItemBinding.inflate(LayoutInflater.from(context))
            tabBindings[i] = tabBinding
            tabBinding.tabText.text = list[i].name
            tabBinding.clRoot.setOnClickListener { selectTab(i, it) }
            tab?.customView = tabBinding.root

        }

        binding.viewPagerNickName.addOnPageChangeListener(TabPageListener(this))
    }


    /**  选择指定索引的 Tab */
    private fun selectTab(index: Int,v:View) {
        // Assumes the binding still exists when a tab click arrives; a null binding throws here.
        binding!!.viewPagerNickName.currentItem = index
    }
    /**
     * 初始化数据
     */
    override fun setupViews() {
        val model=viewModel
        val binding = binding
        if (model==null||binding==null) return

        // The dialog is the lifecycle owner, so this observer is removed when the dialog is
        // destroyed.
        model.loadRulesResultResp().observe(this, FunctionObserver{
            onRulesStateChanged(it)
        })
        val initialNickname = initialNickname
        // 设置初始昵称（如果有）
        if (!initialNickname.isNullOrEmpty()) {
            binding.etNicknameInput.setText(initialNickname)
        }


    }

    private fun onRulesStateChanged(data: StateData<RulesResultResp>?) {
        // A null state throws at data!!, and a state that is neither success nor error, such as
        // loading, changes nothing.
        if(data!!.isSuccess){
            val rulesResultResp = data.data ?: return
            // An empty rule list shows a toast and leaves the pager unbuilt.
            if(rulesResultResp.rules.isEmpty()){
                PopupUtils.showToast("暂无角色数据")
                return
            }
            val t2=System.currentTimeMillis()
            initViewPager(rulesResultResp.rules)
            val t3=System.currentTimeMillis()
            LogUtil.i(tag,"initViewPager: ${t3-t2}")

        }else if(data.isError){
            PopupUtils.showToast("获取角色昵称数据失败")
        }

    }



    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(text: EditText,view: View) {
        // The callback runs before dismiss, with the text exactly as typed.
        onConfirm?.invoke(text.text.toString())
        dismiss()
    }


}
