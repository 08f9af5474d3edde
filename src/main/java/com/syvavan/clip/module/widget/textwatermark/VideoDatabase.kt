/*
 * Room database at schema version 3 over the VideoBean, WatermarkCategory and WatermarkChild
 * tables, exposing SettingDao; the companion keeps the provider and migration objects as static
 * fields.
 */
package com.syvavan.clip.module.widget.textwatermark

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import app.font.Migration1To2
import app.font.Migration2To3
import app.font.SettingDao
import app.font.VideoDatabaseProvider

@Database(
    entities = [VideoBean::class,WatermarkCategory::class,WatermarkChild::class], version = 3, exportSchema = true,
)
abstract class VideoDatabase: RoomDatabase() {
    abstract fun videoDao(): SettingDao

    companion object {
        @JvmField
        val migrationOne = VideoDatabaseProvider()
        @JvmField
        val migrationTwo = Migration1To2()
        @JvmField
        val migrationThree = Migration2To3()
        @Volatile
        @JvmField
        var instance: VideoDatabase? = null

        /**
         * Opening the database is delegated entirely to the VideoDatabaseProvider held in
         * migrationOne.
         */
        fun getDatabase(context: Context) = migrationOne.getDatabase(context)
    }
}
