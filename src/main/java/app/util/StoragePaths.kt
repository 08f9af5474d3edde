/*
 * Builds path strings for a fonts folder in the app's external workspace directory, throwing if
 * that directory is unavailable, and for a Novels folder under shared Music storage.
 */
package app.util

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import java.io.File

object StoragePaths {
    fun getFontsDir(activity: FragmentActivity): String =
        activity.getExternalFilesDir("workspace")!!.absolutePath + File.separator + "fonts"

    fun getNovelsDir(): String = Environment.getExternalStorageDirectory()
        .absolutePath + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Novels"
}
