/*
 * Holds two stateless helpers. One reads a media file's duration metadata through a retriever that
 * is released even when reading throws. The other returns a hex MD5 string of a text.
 */
package unnamed

import android.media.MediaMetadataRetriever
import java.math.BigInteger
import java.security.MessageDigest

object Utils {
    // Returns the raw METADATA_KEY_DURATION value as reported by the retriever
    fun getMediaDurationInSeconds(path: String): Float {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration makes !! throw NullPointerException, and non-numeric text throws
            // NumberFormatException.
            durationStr!!.toFloat()
        } finally {
            retriever.release()
        }
    }


    fun md5(url: String):String{
        val messageDigest = MessageDigest.getInstance("MD5")
        val array = messageDigest.digest(url.toByteArray())
        // Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so a digest
        // starting with byte 0x0a gives 31 characters, and padStart restores 32.
        return (BigInteger(1,array).toString(16)).padStart(32,'0')
    }

}
