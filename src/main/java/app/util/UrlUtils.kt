/*
 * Names local files by a URL's MD5 hex and checks a URL with an HTTP HEAD request.
 */
package app.util

import java.net.HttpURLConnection
import java.net.URL

object UrlUtils {
    /** 按 URL 的 MD5 命名本地文件 */
    fun toFileName(url: String) = AppUtils.md5(url)

    fun isUrlReachable(urlString: String?): Boolean {
        if (urlString.isNullOrEmpty()) return false
        return try {
            val connection: HttpURLConnection = URL(urlString).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            // Only 200 counts; null or empty input, other codes, timeouts over 5 s and any
            // exception give false.
            connection.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
