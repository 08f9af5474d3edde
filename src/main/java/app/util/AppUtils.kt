/*
 * Small Android helpers that convert dp to pixels from the screen density, hide the soft keyboard
 * for a view's window, and hex-encode an MD5 digest of a string.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import java.security.MessageDigest

object AppUtils {
    /**
     * Example: 16 dp at densityDpi 480 gives 7680 / 160 = 48.0, plus 0.5, truncated to 48 px.
     */
    fun dpToPx(activity: FragmentActivity, dp: Int): Int {
        val densityDpi = activity.resources.displayMetrics.densityDpi
        // The scale is densityDpi / 160, applied in floating point and rounded to the nearest
        // pixel.
        return (dp * densityDpi / 160f + 0.5f).toInt()
    }

    fun hideKeyboard(activity: FragmentActivity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun md5(content: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        val resultByteArray: ByteArray = md5.digest(content.toByteArray())
        val result = StringBuilder(resultByteArray.size * 2)
        for (b in resultByteArray) {
            val hex = Integer.toHexString(b.toInt())
            val value = if (b < 0x10) {
                "0$hex"
            } else {
                hex
            }
            // Negative bytes give eight hex digits, for example -85 becomes ffffffab, so only the
            // last two are kept, while 5 becomes 05.
            result.append(value.substring(value.length - 2))
        }
        return result.toString()
    }
}
