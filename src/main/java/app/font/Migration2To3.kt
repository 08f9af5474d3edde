/*
 * Room migration from version 2 to 3 that adds a nullable text column displayId to both the video
 * and actor tables, keeping existing rows.
 */
package app.font

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE video ADD COLUMN displayId TEXT")
        database.execSQL("ALTER TABLE actor ADD COLUMN displayId TEXT")
    }
}
