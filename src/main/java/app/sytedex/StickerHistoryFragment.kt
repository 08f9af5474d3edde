/*
 * Shows the emoji history in a four-column grid fed by the activity-scoped EmojiToVideoViewModel.
 * History arrives through historyEmojiLiveData and replaces the adapter's list. The delete button
 * removes the adapter's selected items through the view model. An emoji handed back from the
 * preview screen is reused through useHistoryEmoji. The view model is fetched in onCreate, and the
 * later hooks reach it only through safe calls, so they do nothing until it is set.
 */
package app.sytedex

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.FragmentStickerHistoryBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel

class StickerHistoryFragment : BaseBindingFragment<FragmentStickerHistoryBinding>() {

    var previewLauncher: ActivityResultLauncher<Intent>? = null
    var adapter: StickerGridAdapter? = null
    var viewModel: EmojiToVideoViewModel? = null

    override fun createBinding(): ViewBinding? = FragmentStickerHistoryBinding.inflate(layoutInflater)

    override fun initViews() {
        adapter = StickerGridAdapter(false)
            binding?.recyclerViewSticker?.layoutManager = GridLayoutManager(context, 4)
            binding?.recyclerViewSticker?.adapter =adapter
    }

    override fun initData() {
      viewModel?.getEmojiHistory()
    }

    override fun initObservers() {
        adapter?.listener = StickerHistoryActions(this)
        // Deletion only runs for a non-empty selection, but the selection is cleared, selection
        // mode ends and the button hides in every case, so tapping with nothing selected just
        // leaves selection mode.
        binding!!.ivDelete.setOnClickListener {
            val selectEmoji = adapter?.getSelectedData()
            if (!selectEmoji.isNullOrEmpty()) {
                viewModel?.deleteHistoryEmoji(selectEmoji)
            }
            adapter?.run {
                selectedMap.clear()
                selectionMode = false
                notifyDataSetChanged()
            }
            binding!!.ivDelete.visibility = View.GONE
        }
        // registerForActivityResult has to be called before the fragment reaches STARTED, or it
        // throws, so this hook must run early in the lifecycle.
        previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // the preview screen hands back the emoji to use
            if (result.resultCode == 10002) {
                result?.data?.getParcelableExtra<CardEmojiData>("emoji")?.let {
                    viewModel?.useHistoryEmoji(it)
                }
            }
        }
    }

    override fun initEvents() {
        viewModel?.historyEmojiLiveData?.observe(viewLifecycleOwner, HistoryObserver {
            if (it.isSuccess) {
                // Unchecked cast; a successful state with null data leaves the grid as it is, and
                // failed states are not handled here at all.
                val list = it.data as List<CardEmojiData>?
                list?.run {
                    adapter?.setDataList(this)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the view model is already set for any override the
        // base class calls from there; requireActivity() scopes it to the host activity.
        viewModel = ViewModelProvider(requireActivity()).get(EmojiToVideoViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

}
