/*
 * Inflates the alpha panel, starts both the label and the seek bar at defaultAlpha, and gives the
 * bar an AlphaSeekBarListener that keeps the label in step with it.
 */
package app.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvavan.clip.module.databinding.FragAlphaBinding

class AlphaFragment : Fragment() {
    val defaultAlpha = 100

    /**
     * This is public so AlphaSeekBarListener can reach the label. It is set in onCreateView and
     * never cleared here.
     */
    var binding : FragAlphaBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragAlphaBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is set before the listener is attached, so it does not pass through
        // AlphaSeekBarListener.
        binding!!.textAlpha.text = defaultAlpha.toString()
        binding!!.seekBarAlpha.progress = defaultAlpha
        binding!!.seekBarAlpha.setOnSeekBarChangeListener(AlphaSeekBarListener(this))
    }
}
