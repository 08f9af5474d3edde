/*
 * Launches one of three editing screens for a task, but only after a view model's hasData callback
 * reports local material for that task; otherwise a toast is shown instead. Each launcher puts the
 * same extras (taskId, step, a fixed type of 1, token) on its intent, so the receiving activities
 * read identical keys.
 */
package com.syvavan.clip.module

import android.app.Activity
import android.content.Intent
import app.util.PopupUtils
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel

class ActivityLauncherManager {

    companion object {

        /**
         * A freshly created ShortVideoViewModel does the check; the intent is built up front but
         * started only when the callback passes true.
         */
        fun startFenteZoActivity(activity: Activity, taskId: String, step: Int, token: String) {
            val intent = Intent(activity, FenteZoActivity::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("step", step)
                // type is hardcoded to 1 in every launcher, whatever the arguments are.
                putExtra("type", 1)
                putExtra("token", token)
            }
            ShortVideoViewModel().hasData(taskId) { ifHas ->
                if (ifHas) {
                    activity.startActivity(intent)
                } else {
                    PopupUtils.showToast("当前作品无本地素材数据")
                }
            }
        }

        fun startShortVideoActivity(activity: Activity, taskId: String, step: Int, token: String) {
            val intent = Intent(activity, ShortVideoActivity::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("step", step)
                putExtra("type", 1)
                putExtra("token", token)
            }
            ShortVideoViewModel().hasData(taskId) { ifHas ->
                if (ifHas) {
                    activity.startActivity(intent)
                } else {
                    PopupUtils.showToast("当前作品无本地素材数据")
                }
            }
        }

        fun startVideoSecondRationActivity(activity: Activity, taskId: String, step: Int, token: String) {
            val intent = Intent(activity, VideoSecondRationActivity::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("step", step)
                putExtra("type", 1)
                putExtra("token", token)
            }
            // Unlike the other two launchers, this one asks VideoSecondRationViewModel rather than
            // ShortVideoViewModel whether the task has data.
            VideoSecondRationViewModel().hasData(taskId) { ifHas ->
                if (ifHas) {
                    activity.startActivity(intent)
                } else {
                    PopupUtils.showToast("当前作品无本地素材数据")
                }
            }
        }
    }

}
