/*
 * Reports receive speed as text from the device-wide byte counter, keeping the last count and time
 * in the object, so the first call gives 0 B/s.
 */
package app.util

import android.net.TrafficStats

object NetSpeedUtils {
    var lastRxBytes = 0L
    var lastSampleTime = 0L

    @JvmStatic
    fun getNetSpeedText(): String {
        val rx = TrafficStats.getTotalRxBytes()
        val now = System.currentTimeMillis()
        var speed = 0L

        if (lastSampleTime > 0) {
            val deltaRx = rx - lastRxBytes
            val deltaTime = now - lastSampleTime
            if (deltaTime > 0) {
                // For example, 2097152 bytes in 1000 ms shows 2.00 MB/s.
                speed = deltaRx * 1000 / deltaTime
            }
        }

        lastRxBytes = rx
        lastSampleTime = now

        return when {
            speed >= 1024 * 1024 -> "%.2f MB/s".format(speed / 1024f / 1024f)
            speed >= 1024 -> "%.2f KB/s".format(speed / 1024f)
            else -> "$speed B/s"
        }
    }
}
