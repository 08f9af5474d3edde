/*
 * Hosts the font grid: it builds a FontListAdapter from the font list, the selected name and the
 * usable screen width, and gives it a VideoRef wrapping this fragment so taps can reach back here.
 * defaultName starts as the passed name, or a built-in label when that name is empty, and host is
 * read through that reference.
 */
package app.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.util.AppUtils
import com.syvavan.clip.module.bean.FontRequestItemBean
import com.syvavan.clip.module.databinding.FragFontBinding

class FontPickerFragment(name: String = "", data: ArrayList<FontRequestItemBean> = ArrayList()) : Fragment() {
    private lateinit var binding: FragFontBinding

    private var fonts = data
    private var adapter: FontListAdapter? = null
    var defaultName = if (name.isEmpty()) "系统字体" else name
    var host: SettingHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragFontBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen width less the dpToPx value for 24; the adapter divides it by four for each cell.
        val width = requireActivity().resources.displayMetrics.widthPixels - AppUtils.dpToPx(
            requireActivity(), 24
        )
        adapter = FontListAdapter(requireActivity(), fonts, defaultName, width)
        binding.recyclerViewFont.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerViewFont.adapter = adapter
        adapter?.listener = VideoRef(this@FontPickerFragment)
    }
}
