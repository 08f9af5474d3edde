/*
 * Room migration from database version 1 to 2 that adds a nullable text column uid to both the
 * video and actor tables.
 */
package app.font

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE video ADD COLUMN uid TEXT")
        database.execSQL("ALTER TABLE actor ADD COLUMN uid TEXT")
    }
}
