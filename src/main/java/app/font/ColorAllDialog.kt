/*
 * Bottom-anchored dialog that shows every palette color in a 12-column grid. The grid is built
 * only after the list has been laid out, because the adapter sizes its cells from the list width.
 * The close button, a cancel, and a dismiss each run dismissColorDialog, which pops the back stack
 * once for every fragment tagged "ColorAllDialog". The adapter receives this dialog wrapped in an
 * ActorRef as its listener.
 */
package app.font

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.databinding.DialogColorAllBinding

class ColorAllDialog : DialogFragment() {

    var binding: DialogColorAllBinding? = null
    var adapter: ColorAllAdapter? = null

    var fontEditor: ActorHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        binding = DialogColorAllBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared with the view, so the binding!! uses must run only while the view
        // exists.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun dismissColorDialog() {
        // Nothing happens once the fragment has no activity.
        if (activity != null) {
            val fragmentList = requireActivity().supportFragmentManager.fragments
            for (fragment in fragmentList) {
                // Pops once per match, so two fragments with this tag pop two entries.
                if (fragment.tag == "ColorAllDialog") {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window

        val params = window?.attributes
        // The window is made full width and anchored to the bottom. This is done in onStart
        // because the dialog's window exists by then.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params

        dialog?.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.imgDialogClose.setOnClickListener() {
            dialog?.dismiss()
            dismissColorDialog()
        }

        dialog?.setOnCancelListener() {
            dismissColorDialog()
        }

        // Replacing the dialog's dismiss listener replaces DialogFragment's own, so it is called
        // here to remove the fragment.
        dialog?.setOnDismissListener {
            dismissColorDialog()
            onDismiss(it)
        }

        // The call is posted so the list has been measured first. At width 0, every cell would be
        // 0 px.
        binding!!.recyclerViewColorAll.post {
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        adapter = ColorAllAdapter(requireActivity(), binding!!.recyclerViewColorAll.width)
        binding!!.recyclerViewColorAll.layoutManager = GridLayoutManager(requireActivity(), 12) // 每行12个颜色
        binding!!.recyclerViewColorAll.adapter = adapter

        adapter?.listener = ActorRef(this)
    }
}
