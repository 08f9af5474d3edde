/*
 * Picks the Android permissions that a media feature needs for the running API level and asks for
 * them through PermissionX, reporting a single Boolean to the caller. Each public request method
 * only builds its list and hands it to requestPermissions. That method adds an explanation dialog,
 * a go-to-settings dialog and a result handler that shows a toast on refusal.
 */
package app.media

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.util.PopupUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

abstract class PermissionHelper {
    companion object {
        fun requestStoragePermissions(activity: FragmentActivity, callBack: (Boolean) -> Unit) {
            val permissions = mutableListOf<String>()
            // From Android 13 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES; earlier
            // releases use the broad pair of read and write external-storage permissions instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.addAll(
                    listOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            } else {
                permissions.addAll(
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
            requestPermissions(permissions, activity, callBack)
        }

        fun requestMediaPermissions(activity: FragmentActivity, callBack: (Boolean) -> Unit) {
            // On Android 13 and later, the three granular audio, image and video permissions are
            // requested together; earlier releases need only READ_EXTERNAL_STORAGE for all media.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mutableListOf<String>(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                mutableListOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            requestPermissions(permissions, activity, callBack)
        }

        fun requestImagePermission(activity: AppCompatActivity, callBack: (Boolean) -> Unit) {
            val permissions = mutableListOf<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.addAll(
                    listOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            } else {
                permissions.addAll(
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }

            // An AppCompatActivity is a FragmentActivity, so it can be passed to
            // requestPermissions unchanged.
            requestPermissions(permissions, activity, callBack)
        }

        fun requestPermissions(
            permissions: List<String>, activity: FragmentActivity, callBack: (Boolean) -> Unit
        ) {
            // PermissionX shows the reason dialog when denied permissions may still be asked for
            // again, and the settings dialog when they can no longer be asked for. It calls the
            // request lambda once with the final outcome.
            PermissionX.init(activity).permissions(permissions).onExplainRequestReason { scope,
                                                                        deniedList ->
                explainReason(scope, deniedList)
            }.onForwardToSettings { scope, deniedList ->
                forwardToSettings(scope, deniedList)
            }.request { allGranted, grantedList, deniedList ->
                onPermissionResult(callBack, allGranted, grantedList, deniedList)
            }
        }


        /**
         * 显示权限说明对话框
         * @param scope ExplainScope
         * @param deniedList List<String>
         */
        private fun explainReason(scope: ExplainScope, deniedList: List<String>) {
            // Choosing OK asks again for the denied list; Cancel ends the request with those
            // permissions still denied.
            scope.showRequestReasonDialog(
                deniedList,
                "Core fundamentals are based on these permissions",
                "OK",
                "Cancel"
            )
        }

        // 跳转到应用设置界面
        private fun forwardToSettings(scope: ForwardScope, deniedList: List<String>) {
            // OK opens the app's system settings page, where the user has to grant the listed
            // permissions by hand.
            scope.showForwardToSettingsDialog(
                deniedList,
                "You need to allow necessary permissions in Settings manually",
                "OK",
                "Cancel"
            )
        }

        private fun onPermissionResult(
            callBack: (Boolean) -> Unit,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // Only a full grant counts: if any permission in the list is refused, even with others
            // granted, the toast shows and the callback gets false.
            if (allGranted) {
                callBack(true)
            } else {
                PopupUtils.showToast("Permission denied")
                callBack(false)
            }
        }
    }
}
