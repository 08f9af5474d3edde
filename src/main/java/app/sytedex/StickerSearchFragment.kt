/*
 * Lets the user search stickers by keyword and shows the matches in a four-column grid. A search
 * starts from either the keyboard's search or done action or from the search icon. Both paths trim
 * the text, store it in keyword, hide the keyboard and call searchEmojiRes on the activity-scoped
 * view model. The icon doubles as a status marker: SearchTextWatcher dims it when the text drifts
 * from keyword, and the result observer sets it from whether matches came back. Emojis handed back
 * from the preview screen go to useHistoryEmoji.
 */
package app.sytedex

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.FragmentStickerSearchBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.libcore.util.KeyboardManager

class StickerSearchFragment : BaseBindingFragment<FragmentStickerSearchBinding>() {

    var previewLauncher: ActivityResultLauncher<Intent>? = null
    var viewModel: EmojiToVideoViewModel? = null
    var adapter: StickerGridAdapter? = null
    var keyboardManager: KeyboardManager? = null
    var keyword: String? = null

    override fun createBinding(): ViewBinding? = FragmentStickerSearchBinding.inflate(layoutInflater)

    override fun initViews() {
        adapter = StickerGridAdapter(false)
        binding?.recyclerViewSticker?.layoutManager = GridLayoutManager(context, 4)
        binding?.recyclerViewSticker?.adapter = adapter
        // The cast assumes the fragment's context is a FragmentActivity and throws if it is not.
        keyboardManager = KeyboardManager(context as FragmentActivity)
    }

    override fun initData() {}

    override fun initObservers() {
        binding?.run {
            etSearchKeyword.addTextChangedListener(SearchTextWatcher(this@StickerSearchFragment))

            // Handles both the IME search and done actions; returning true consumes the event,
            // while any other action falls through to default handling.
            etSearchKeyword.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // For example '  cat ' is stored as 'cat'; the value is never null, so the
                    // keyword!! below cannot throw.
                    keyword = etSearchKeyword.text.toString().trim()
                    keyboardManager?.hideKeyboard(etSearchKeyword)
                    // Shows the submitted icon right away, before any result arrives; the observer
                    // may switch it back.
                    ivSearch.setImageResource(R.mipmap.ic_search)
                    viewModel?.searchEmojiRes(keyword!!)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            // Same steps as the editor action, so tapping the icon and pressing search on the
            // keyboard behave alike.
            ivSearch.setOnClickListener {
                keyword = etSearchKeyword.text.toString().trim()
                keyboardManager?.hideKeyboard(etSearchKeyword)
                ivSearch.setImageResource(R.mipmap.ic_search)
                viewModel?.searchEmojiRes(keyword!!)
            }

            adapter?.listener = EmojiPreviewLauncher(this@StickerSearchFragment)

            // Registered here, so this hook must run before the fragment is started; 10002 is the
            // only result code handled.
            previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // the preview screen hands back the emoji to use
                if (result.resultCode == 10002) {
                    result?.data?.getParcelableExtra<CardEmojiData>("emoji")?.let {
                        viewModel?.useHistoryEmoji(it)
                    }
                }
            }
        }
    }

    override fun initEvents() {
        viewModel?.searchEmojiResultLiveData?.observe(this, SearchObserver {
            if (it.isSuccess) {
                // Null data on success changes nothing; an empty list clears the grid and dims the
                // icon, and a non-empty list replaces the grid and keeps the submitted icon.
                val searchList = it.data as List<CardEmojiData>?
                if (searchList != null) {
                    if (searchList.isEmpty()) {
                        binding!!.ivSearch.setImageResource(R.mipmap.ic_search_n)
                        adapter?.setDataList(null)
                    } else {
                        binding!!.ivSearch.setImageResource(R.mipmap.ic_search)
                        adapter?.setDataList(searchList)
                    }
                    adapter?.notifyDataSetChanged()
                }
            } else {
                // On failure the grid is emptied, the icon dimmed and the state's error shown as a
                // toast.
                binding!!.ivSearch.setImageResource(R.mipmap.ic_search_n)
                adapter?.setDataList(null)
                PopupUtils.showToast(it.error)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fetched before super.onCreate so it is set for anything the base class triggers there;
        // using the activity as owner returns the same instance to every fragment of that
        // activity.
        viewModel = ViewModelProvider(context as FragmentActivity).get(EmojiToVideoViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

}
