/*
 * Lets the user edit a list of caption strings, one row each in a RecyclerView, and hands the
 * edited list back to the caller. initViews creates one KeyboardManager and shares it between the
 * CaptionTextAdapter and the ChangeCaptionKeyboardListener registered in initListeners, so
 * initViews must run before the other two. initData loads the "contentList" extra into the
 * adapter, focuses and scrolls to the "index" extra, and the confirm button returns the list as
 * the result.
 */
package com.syvavan.clip.module.module.shortvideo

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import shortvideo.CaptionTextAdapter
import shortvideo.ChangeCaptionKeyboardListener
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.databinding.ActivityDubchangeCaptionBinding
import com.syvavan.libcore.util.KeyboardManager

class ChangeCaptionActivity : BaseActivity<ActivityDubchangeCaptionBinding>() {
    val logTag = "ChangeCaptionActivity"
    /**
     * Read from the "index" extra, falling back to 0, and copied into the adapter's
     * focusedPosition before the data is set.
     */
    private var selectedIndex: Int = DEFAULT_INDEX

    lateinit var editTextAdapter: CaptionTextAdapter
    /**
     * This one instance is passed to the adapter in initViews and gets the keyboard listener in
     * initListeners.
     */
    private lateinit var keyboardManager: KeyboardManager
    
    companion object {
        /** 默认选中的索引 */
        const val DEFAULT_INDEX = 0
    }

    override fun createViewBinding(): ActivityDubchangeCaptionBinding {
        return ActivityDubchangeCaptionBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        keyboardManager = KeyboardManager(this)
        editTextAdapter = CaptionTextAdapter(keyboardManager)
        viewBinding.rvTextList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvTextList.adapter = editTextAdapter
    }

    override fun initData() {
        // 从 Intent 中获取传入的内容
        intent?.let { intent ->
            // 获取下标参数
            selectedIndex = intent.getIntExtra("index", DEFAULT_INDEX)
            
            // 获取内容列表
            intent.getStringArrayListExtra("contentList")?.let { contentList ->
                // 设置聚焦位置
                editTextAdapter.focusedPosition = selectedIndex
                // 设置数据列表
                editTextAdapter.setDataList(contentList.toMutableList() as List<Any>)
                // A full refresh follows the replaced list; the scroll below then uses the
                // adapter's focusedPosition, which equals selectedIndex.
                editTextAdapter.notifyDataSetChanged()
                
                // 滚动到选中的位置
                viewBinding.rvTextList.scrollToPosition(editTextAdapter.focusedPosition)
            }
        }
    }

    override fun initListeners() {
        viewBinding.ivBackIcon.setOnClickListener {
            finish()
        }
        viewBinding.btnConfirm.setOnClickListener {
            // The result reuses the "contentList" key that initData read, but puts an array
            // instead of an ArrayList.
            val contentList = editTextAdapter.getDataList()
            val resultIntent = Intent().apply {
                putExtra("contentList", contentList.toTypedArray())
            }
            // Callers see result code 10001, not RESULT_OK; the back icon finishes with no result
            // set.
            setResult(10001, resultIntent)
            finish()
        }
        keyboardManager.addOnKeyboardSateListener(ChangeCaptionKeyboardListener(this))
    }
}
