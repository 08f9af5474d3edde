/*
 * Shows a draft's images as tabbed pages and returns the user's redraw data to the caller on save.
 * The caller passes an id under "bundle_key3" and a starting page under "bundle_key2". The view
 * model loads the draft, and each state it emits goes through handleState, which rebuilds one
 * RedrawFragment per image. The tab listener and page callback get the activity itself, so they
 * share selectedPage and reDrawDataMap with the save handler. handleState reads the lateinit
 * adapter, so initViews must run before the first success state arrives.
 */
package com.syvavan.clip.module.ui.act

import app.clip.listeners.RedrawPageChangeCallback
import app.clip.listeners.RedrawPagerAdapter
import app.clip.listeners.RedrawTabListener
import app.click.setDebouncedClickListener
import app.redraw.RedrawFragment
import app.clip.editing.ReDrawBean
import app.util.PopupUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.ActRedrawBinding
import com.syvavan.clip.module.ui.viewmodel.WorkInfoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class NewRedrawActivity : BaseActivity<ActRedrawBinding>(){
    var draft: CartoonDraft? = null
    lateinit var workInfoViewModel: WorkInfoViewModel
    /**
     * Page to show after loading and the page reported back on save; starts at DEFAULT_INDEX.
     */
    @JvmField var selectedPage: Int = DEFAULT_INDEX
    lateinit var adapter: RedrawPagerAdapter
    private val tag = "NewRedrawActivity"
    /**
     * Sent back whole as a result extra on save; this class only reads it.
     */
    val reDrawDataMap = HashMap<Int, ReDrawBean>()
    companion object {
        const val DEFAULT_INDEX = 0
        fun setTabTitle(tab: TabLayout.Tab, i: Int) {
            // Tab labels are 1-based: position 0 is shown as "图片1".
            tab.text = "图片${i+1}"
        }
        private fun handleState(activity: NewRedrawActivity, data: StateData<CartoonDraft>) {
            if (data.isLoading){
                PopupUtils.showLoading(activity,null)
            }else if (data.isSuccess){
                activity.draft = data.data
                val adapter = activity.adapter
                // Rebuild one page per image of the loaded draft
                activity.draft?.imgList?.let {
                    // Cleared first so that a second success state replaces the pages instead of
                    // appending duplicates.
                    adapter.fragments.clear()
                    it.forEachIndexed { index, cartoonImgClip: CartoonImgClip ->
                        val fragment: Fragment = RedrawFragment()
                        val bundle = Bundle()
                        bundle.putInt("index", index)
                        bundle.putParcelable("cartoonImgClip", cartoonImgClip)
                        fragment.arguments = bundle
                        adapter.fragments.add(fragment)
                    }
                    adapter.notifyDataSetChanged()
                }
                // Runs after notifyDataSetChanged so that the target page exists; false jumps
                // without smooth scrolling.
                activity.viewBinding.page.setCurrentItem(activity.selectedPage,false)
                PopupUtils.dismissLoading()
            }else if (data.isError){
                PopupUtils.dismissLoading()
            }
        }


        private fun onBackClick(activity: NewRedrawActivity, it: View) {
            activity.finish()
        }

        private fun onSaveClick(activity: NewRedrawActivity, it: View) {
            val intent = Intent()
            // The HashMap goes in as a Serializable extra.
            intent.putExtra("bundle_key", activity.reDrawDataMap)
            // Uses the same key the caller used for the start page, so the caller reads the final
            // page back the same way.
            intent.putExtra("bundle_key2", activity.selectedPage)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

    }

    override fun createViewBinding(): ActRedrawBinding = ActRedrawBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so the view model exists before any init hook that uses it
        // runs.
        workInfoViewModel = ViewModelProvider(this)[WorkInfoViewModel::class.java]
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun initData() {
        // 从Intent获取Bundle
        val bundle = intent.extras
        // Without "bundle_key3" nothing loads, and selectedPage stays DEFAULT_INDEX.
        bundle?.getString("bundle_key3")?.let {
            workInfoViewModel.loadWorkInfo(it).observe(this){
                handleState(this,it)
            }
            // getInt returns 0 when the key is missing, which equals DEFAULT_INDEX.
            selectedPage = bundle.getInt("bundle_key2")
            LogUtil.i(tag,"cartoonDraft:${GsonUtil.toJson(draft)}")
        }
    }

    override fun initListeners() {
        viewBinding.ivBack.setDebouncedClickListener { onBackClick(this, it) }
        viewBinding.btnSave.setDebouncedClickListener { onSaveClick(this, it) }
        viewBinding.tabLayout.addOnTabSelectedListener(RedrawTabListener(this))
        viewBinding.page.registerOnPageChangeCallback(RedrawPageChangeCallback(this))
    }

    override fun initViews() {
        adapter = RedrawPagerAdapter(this)
        // 设置适配器
        viewBinding.page.adapter = adapter
        // 将TabLayout与ViewPager2关联
        val tabLayoutMediator = TabLayoutMediator(viewBinding.tabLayout, viewBinding.page) { tab, position ->
            setTabTitle(tab, position)
        }
        // After attach, tabs follow the adapter's item count, so the notifyDataSetChanged in
        // handleState also rebuilds the tabs.
        tabLayoutMediator.attach()
    }


}
