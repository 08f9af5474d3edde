/*
 * Lazily builds one Room database file named video.db with the 1→2 and 2→3 migrations, then stores
 * it in VideoDatabase.instance for every later call to return.
 */
package app.font

import android.content.Context
import androidx.room.Room
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase

class VideoDatabaseProvider {
    fun getDatabase(context: Context): VideoDatabase {
        // The first read has no lock; only a missing instance takes the lock and reads the field
        // again before building.
        var instance = VideoDatabase.instance
        if (instance == null) {
            synchronized(this) {
                instance = VideoDatabase.instance
                if (instance == null) {
                    // The application context is used so the database does not keep the caller's
                    // context alive.
                    val appContext = context.applicationContext
                    instance = Room.databaseBuilder(
                        appContext,
                        VideoDatabase::class.java,
                        "video.db"
                    ).addMigrations(
                        VideoDatabase.migrationTwo,
                        VideoDatabase.migrationThree
                    ).build()
                    // The new instance is stored before the lock is released, so the next caller
                    // finds it and skips building.
                    VideoDatabase.instance = instance
                }
            }
            return instance!!
        }
        return instance!!
    }
}
