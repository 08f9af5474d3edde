package app.util

import androidx.fragment.app.FragmentActivity

/**
 * 栈管理类
 * [activity] 当前activity
 * [finishAction] 栈全部 pop 完成后是否执行该闭包
 *  根据需求进行传递
 */
class BackStackPopper(
    val activity: FragmentActivity,
    val finishAction: Runnable
) {
    /**
     * 开始pop
     * @param doFinish 是否执行 finishAction闭包
     */
    fun popAndRun(doFinish: Boolean) {
        // Runs on the UI thread, so when called from another thread the pops and finishAction
        // happen after popAndRun returns.
        activity.runOnUiThread {
            popAllFragments(activity, doFinish, finishAction)
        }
    }
    companion object{

        /** 遍历fragment 栈并全部pop回退
         *
         * @param activity activity
         * @param doFinish 是否执行之后finish操作
         */
        fun popAllFragments(
            activity: FragmentActivity,
            doFinish: Boolean,
            runnable: Runnable
        ) {
            val frags = activity.supportFragmentManager.fragments
            // Issues one pop per attached fragment; popBackStack only queues it.
            for (fragment in frags) {
                activity.supportFragmentManager.popBackStack()
            }
            if (doFinish) {
                runnable.run()
            }
        }
    }
}
