/*
 * When the keyboard opens, finds the focused caption row through the adapter's focusedPosition and
 * logs how far its bottom lies below the keyboard height. For example, a bottom of 1200 with an
 * 800 keyboard gives 400. A row not currently laid out yields no log.
 */
package shortvideo

import com.syvavan.clip.module.databinding.ActivityDubchangeCaptionBinding
import com.syvavan.clip.module.module.shortvideo.ChangeCaptionActivity
import com.syvavan.libcore.util.KeyboardManager
import com.cynevel.lib.utils.LogUtil

class ChangeCaptionKeyboardListener(private val activity: ChangeCaptionActivity) :KeyboardManager.OnKeyboardSateListener{
    override fun onCloseKeyboard(){
        LogUtil.d("onCloseKeyboard")
    }

    override fun onOpenKeyboard(keyboardHeight: Int){
        LogUtil.d("onOpenKeyboard:$keyboardHeight")
        val editTextAdapter=activity.editTextAdapter
        val binding=activity.viewBinding as ActivityDubchangeCaptionBinding
        //获取当前焦点编辑框 布局View
        val focusView = binding.rvTextList.findViewHolderForAdapterPosition(editTextAdapter.focusedPosition)?.itemView
        //获取焦点View的底部位置
        val bottom = focusView?.bottom
        val distance = (bottom ?: 0) - keyboardHeight
        if (bottom != null && bottom >= 0) {
            LogUtil.i(activity.logTag,"distance:$distance")
        }
    }

}
