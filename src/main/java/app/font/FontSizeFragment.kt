/*
 * Shows a font size slider from minSize to maxSize with a label beside it. The slider counts from
 * zero, so a size is stored as its offset from minSize and FontSizeSeekListener adds minSize back
 * for the label.
 */
package app.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvavan.clip.module.databinding.FragFontSizeBinding

class FontSizeFragment : Fragment() {
    lateinit var binding: FragFontSizeBinding
    val minSize = 10
    val maxSize = 60
    val defaultSize = 32f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragFontSizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Range 0..50 covers sizes 10..60; the default 32 sits at progress 22.
        binding.seekBarFontSize.max = maxSize - minSize
        binding.textFontSize.text = "${defaultSize.toInt()}"
        binding.seekBarFontSize.progress = defaultSize.toInt() - minSize
        binding.seekBarFontSize.setOnSeekBarChangeListener(FontSizeSeekListener(this))
    }
}
