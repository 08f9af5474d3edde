package app.clip.editing

import java.io.File

/**
 * Removes cached files that have not been written for longer than a given age.
 */
object CacheCleaner {
    /**
     * Deletes every file under dir whose last change is more than maxAgeMs ago; a missing dir is
     * left alone, and directories themselves stay.
     */
    fun deleteExpired(dir: String, maxAgeMs: Long) {
        val oldest = System.currentTimeMillis() - maxAgeMs
        File(dir).walkBottomUp().filter { it.isFile && it.lastModified() < oldest }.forEach { it.delete() }
    }
}
