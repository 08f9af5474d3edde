package com.syvavan.clip.module.database

import androidx.room.RoomDatabase
import app.works.db.CartoonDraftDao
import app.works.db.SubtitleConfigDao
import app.works.db.WorksAdapters
import app.works.db.WorksInfoDao

abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the implementation; each abstract member exposes one DAO to callers.
     */
    abstract val firstDao: CartoonDraftDao  //(抽象方法)

    abstract fun getSecondDao(): SubtitleConfigDao

    abstract fun getThirdDao(): WorksAdapters
    abstract fun worksInfoDao(): WorksInfoDao
}
