/*
 * Keeps per-work subtitle layouts and video blur/background settings in in-memory maps, stores
 * them as JSON text in two Room tables through DraftRepository's DAOs, and builds a color palette
 * from a bundled asset. Each save method first updates its map, then inserts or updates the row
 * inside an explicit transaction. Each load method reads the row, parses its JSON and refreshes
 * the map entry in place. The video path shares cachedVideoEntity between loadVideoConfig and
 * saveVideoConfig, so loading a workId before saving it lets the save update that row instead of
 * inserting one. All database calls here are blocking.
 */
package com.syvavan.clip.module.manager.nvssteam

import android.graphics.PointF
import android.text.TextUtils
import android.util.Log
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.util.ColorStringConverter
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoConfigBean
import com.syvavan.clip.module.database.AppDatabase_Impl
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.meicam.sdk.NvsColor
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SizeUtils
import app.draft.SubtitleConfigEntity
import app.draft.VideoConfigEntity
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.newSingleThreadContext
import app.database.schema.DraftRepository
import app.clip.editing.ScaleAndRotateBean

/**
 * 处理视频配置与字幕配置
 */
object SteamConfigManager {
    private val TAG = NvsSteamManager::class.java.simpleName
    val spareCache: MutableMap<Int, com.meicam.sdk.NvsTimelineCaption?> = HashMap()
    /**
     * Cache of subtitle layouts keyed by taskId (same value as the entity's workId). Existing
     * beans are updated in place by loadSubtitleConfig, so anyone holding one sees reloaded
     * values.
     */
    val subtitleConfigs: MutableMap<String?, SubtitleConfigBean> = HashMap<String?, SubtitleConfigBean>()
    /**
     * Cache of video blur/background settings keyed by workId. saveVideoConfig fills it and
     * loadVideoConfig refreshes it.
     */
    val videoConfigs: MutableMap<String?, VideoConfigBean> = HashMap<String?, VideoConfigBean>()
    /**
     * Last video row read by loadVideoConfig or written by saveVideoConfig. Whether it is null
     * decides insert versus update in saveVideoConfig.
     */
    private var cachedVideoEntity: VideoConfigEntity? = null

    /**
     * Last subtitle row read by loadSubtitleConfig. Only that method sets it.
     */
    private var cachedSubtitleEntity: SubtitleConfigEntity? = null
    /**
     * Coroutine dispatcher backed by one dedicated thread, so work sent to it runs one task at a
     * time.
     */
    val nsvSteamTask = newSingleThreadContext("nsvSteamTask")

    /**
     * 保存字幕配置
     * @param bean 字幕配置原始数据
     */
    fun saveSubtitleConfig(bean: SubtitleConfigBean) {
        //1.从数据库查找字幕配置，如果存在就更新
        val findByWorkId =
            DraftRepository.getInstance().database.getSecondDao().findByWorkId(bean.taskId)
        LogUtil.i(TAG, "querySubtitleConfig:$findByWorkId")
        val subtitle = bean.subtitle
        val head = bean.head
        // The map is updated before any database work, so the in-memory value changes even if the
        // insert or update below throws.
        subtitleConfigs.put(bean.taskId, bean)

        // No row exists for this taskId yet, so a new entity is inserted. Otherwise the found row
        // is changed and updated.
        if (findByWorkId == null) {
            // Created with id 0 and empty JSON fields, which are filled on the next two lines
            // before the insert.
            val config = SubtitleConfigEntity(
                0, bean.taskId, "", ""
            )
            config.subtitle = GsonUtil.toJson(subtitle)
            config.head = GsonUtil.toJson(head)
            val subtitleConfigDao = DraftRepository.getInstance().database.getSecondDao()
            // Room's guard against running this blocking write from inside a suspending
            // transaction.
            subtitleConfigDao.database.assertNotSuspendingTransaction()
            subtitleConfigDao.database.beginTransaction()
            try {
                subtitleConfigDao.insertionAdapter.insert(config)
                subtitleConfigDao.database.setTransactionSuccessful()
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached. If insert
                // throws, the write is rolled back and the exception still propagates.
                subtitleConfigDao.database.endTransaction()
            }
        } else {
            findByWorkId.subtitle = GsonUtil.toJson(subtitle)
            findByWorkId.head = GsonUtil.toJson(head)
            val subtitleConfigDao = DraftRepository.getInstance().database.getSecondDao()
            subtitleConfigDao.database.assertNotSuspendingTransaction()
            subtitleConfigDao.database.beginTransaction()
            try {
                // Updates the existing row, identified by the entity found above, with the new
                // subtitle and head JSON.
                subtitleConfigDao.deletionOrUpdateAdapter.handle(findByWorkId)
                subtitleConfigDao.database.setTransactionSuccessful()
            } finally {
                subtitleConfigDao.database.endTransaction()
            }
        }
    }

    /**
     *
     * 2.查找自定义配置
     */
    fun loadSubtitleConfig(taskId: String): SubtitleConfigBean? {
        cachedSubtitleEntity =
            DraftRepository.getInstance().database.getSecondDao().findByWorkId(taskId)
        // A row counts only when both JSON fields are non-empty. Otherwise the cache is left
        // untouched and whatever it already holds for taskId, possibly null, is returned.
        if ((cachedSubtitleEntity != null) && !TextUtils.isEmpty(cachedSubtitleEntity!!.subtitle) && !TextUtils.isEmpty(
                cachedSubtitleEntity!!.head
            )
        ) {
            try {
                // Reuses an existing bean, so references handed out earlier stay valid and just
                // receive the stored values.
                var subtitleConfigBean = subtitleConfigs.get(taskId)
                if (subtitleConfigBean == null) {
                    subtitleConfigBean = SubtitleConfigBean(
                        cachedSubtitleEntity!!.workId!!,
                        GsonUtil.fromJson<ScaleAndRotateBean>(
                            cachedSubtitleEntity!!.subtitle,
                            ScaleAndRotateBean::class.java
                        ),
                        GsonUtil.fromJson<ScaleAndRotateBean>(
                            cachedSubtitleEntity!!.head,
                            ScaleAndRotateBean::class.java
                        )
                    )
                    subtitleConfigs.put(cachedSubtitleEntity!!.workId!!, subtitleConfigBean)
                } else {
                    // If parsing head below throws, subtitle has already been replaced, so the
                    // bean can be left half updated. The exception is only printed.
                    subtitleConfigBean.subtitle = GsonUtil.fromJson<ScaleAndRotateBean>(
                        cachedSubtitleEntity!!.subtitle,
                        ScaleAndRotateBean::class.java
                    )
                    subtitleConfigBean.head = GsonUtil.fromJson<ScaleAndRotateBean>(
                        cachedSubtitleEntity!!.head, ScaleAndRotateBean::class.java
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Always answers from the cache. After a failed parse, this is the previous entry or null.
        return this.subtitleConfigs.get(taskId)
    }

    /**
     * Runs a hand-written Room query for the row with this workId, keeps it in cachedVideoEntity,
     * and returns the refreshed videoConfigs entry (a VideoConfigBean or null) typed as Any?.
     */
    fun loadVideoConfig(workId: String?): Any? {
        val videoConfigDao = DraftRepository.getInstance().database.getThirdDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM VideoConfigEntity_table where workId=? ", 1)
        // In SQL, workId = NULL matches no row. So with a null workId the cursor is empty and the
        // !! uses below are never reached.
        if (workId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workId)
        }
        videoConfigDao.database.assertNotSuspendingTransaction()
        val database: AppDatabase_Impl = videoConfigDao.database
        var videoConfigEntity: VideoConfigEntity? = null
        // Reads the cursor without cancellation support. Only the first matching row is used, even
        // if several exist.
        val cursor = query(database, query, false, null)
        try {
            val workIdIndex = getColumnIndexOrThrow(cursor, "workId")
            val blurConfigIndex = getColumnIndexOrThrow(cursor, "blurConfig")
            val backgroundConfigIndex = getColumnIndexOrThrow(cursor, "backgroundConfig")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            if (cursor.moveToFirst()) {
                val entity = VideoConfigEntity(
                    if (cursor.isNull(workIdIndex)) null else cursor.getString(workIdIndex),
                    if (cursor.isNull(blurConfigIndex)) null else cursor.getString(blurConfigIndex),
                    if (cursor.isNull(backgroundConfigIndex)) null else cursor.getString(backgroundConfigIndex)
                )
                // The id is set apart from the constructor because it is not one of its
                // parameters. A NULL column stays null.
                entity.id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                videoConfigEntity = entity
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Stored even when null, so a later saveVideoConfig inserts rather than updates after a
        // lookup that found nothing.
        cachedVideoEntity = videoConfigEntity
        LogUtil.i(TAG, "getVideoConfig:$cachedVideoEntity")
        // Same rule as the subtitle load: both blurConfig and backgroundConfig JSON must be
        // non-empty before the cache is refreshed.
        if ((cachedVideoEntity != null) && !TextUtils.isEmpty(cachedVideoEntity!!.blurConfig) && !TextUtils.isEmpty(
                cachedVideoEntity!!.backgroundConfig
            )
        ) {
            try {
                var bean = videoConfigs.get(workId)
                if (bean == null) {
                    bean = VideoConfigBean(
                        workId!!,
                        GsonUtil.fromJson<VideoBlurConfig?>(
                            cachedVideoEntity!!.blurConfig,
                            VideoBlurConfig::class.java
                        ),
                        GsonUtil.fromJson<VideoBackgroundConfig?>(
                            cachedVideoEntity!!.backgroundConfig,
                            VideoBackgroundConfig::class.java
                        )
                    )
                    videoConfigs.put(workId, bean)
                } else {
                    // The bean is updated field by field, so holders of this object see the
                    // reloaded settings.
                    bean.workId = workId!!
                    bean.blurConfig = GsonUtil.fromJson<VideoBlurConfig?>(
                        cachedVideoEntity!!.blurConfig, VideoBlurConfig::class.java
                    )
                    bean.backgroundConfig = GsonUtil.fromJson<VideoBackgroundConfig?>(
                        cachedVideoEntity!!.backgroundConfig, VideoBackgroundConfig::class.java
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtil.i(TAG, "getVideoConfig:$videoConfigs")
        return this.videoConfigs.get(workId)
    }

    /**
     * 获取字幕默认配置
     */
    fun getSubtitleConfig(taskId: String): SubtitleConfigBean {
        // Returns the cached bean with any missing part filled in. When nothing is cached, it
        // builds a default that is not put into subtitleConfigs, so repeated calls return fresh
        // objects until saveSubtitleConfig stores one.
        var subtitleConfigBean = subtitleConfigs[taskId]
        if (subtitleConfigBean == null) {
            subtitleConfigBean = SubtitleConfigBean(
                taskId,
                createDefaultLayout(),
                ScaleAndRotateBean(
                    PointF(
                        0F,
                        run {
                            // 只读取分辨率与边距，头部默认位置固定为 y = 300
                            NvsSteamManager.getInstance().resolutionWidth
                            NvsSteamManager.getInstance().resolutionHeight
                            SizeUtils.dp2px(100f)
                            300f
                        })
                )
            )
        } else {
            // A cached bean is fixed up in place, so the defaults become part of the shared cache
            // entry.
            if (subtitleConfigBean.subtitle == null) subtitleConfigBean.subtitle =
                createDefaultLayout()
            if (subtitleConfigBean.head == null) subtitleConfigBean.head =
                ScaleAndRotateBean(
                    PointF(0f,
                        run {
                            // 只读取分辨率与边距，头部默认位置固定为 y = 300
                            NvsSteamManager.getInstance().resolutionWidth
                            NvsSteamManager.getInstance().resolutionHeight
                            SizeUtils.dp2px(100f)
                            300f
                        })
                )
        }

        return subtitleConfigBean
    }
    /**
     * saveVideoConfig  存储 背景模糊配置、背景配置
     */
    fun saveVideoConfig(videoConfigBean: VideoConfigBean) {
        LogUtil.i(TAG, "saveVideoConfig:$videoConfigBean")
        // Cached first, so the in-memory setting changes even if the database write fails. workId
        // must not be null here.
        videoConfigs.put(videoConfigBean.workId!!, videoConfigBean)
        // No entity from a load or an earlier save, so a new row is inserted and kept as the
        // cached entity for later updates.
        if (cachedVideoEntity == null) {
            cachedVideoEntity = VideoConfigEntity(
                videoConfigBean.workId,
                "",
                ""
            )
            cachedVideoEntity!!.workId = videoConfigBean.workId
            cachedVideoEntity!!.blurConfig = GsonUtil.toJson(videoConfigBean.blurConfig)
            cachedVideoEntity!!.backgroundConfig = GsonUtil.toJson(
                videoConfigBean.backgroundConfig
            )
            val videoConfigDao = DraftRepository.getInstance().database.getThirdDao()
            val entity = cachedVideoEntity!!
            videoConfigDao.database.assertNotSuspendingTransaction()
            videoConfigDao.database.beginTransaction()
            try {
                videoConfigDao.insertionAdapter.insert(entity)
                videoConfigDao.database.setTransactionSuccessful()
            } finally {
                videoConfigDao.database.endTransaction()
            }
        } else {
            // Reuses the cached entity and its id, so the update targets the row last read or
            // written. Calling loadVideoConfig for this workId first keeps those the same.
            cachedVideoEntity!!.workId = videoConfigBean.workId
            cachedVideoEntity!!.blurConfig = GsonUtil.toJson(videoConfigBean.blurConfig)
            cachedVideoEntity!!.backgroundConfig = GsonUtil.toJson(
                videoConfigBean.backgroundConfig
            )
            val videoConfigDao = DraftRepository.getInstance().database.getThirdDao()
            val entity = cachedVideoEntity!!
            videoConfigDao.database.assertNotSuspendingTransaction()
            videoConfigDao.database.beginTransaction()
            try {
                videoConfigDao.deletionOrUpdateAdapter.handle(entity)
                videoConfigDao.database.setTransactionSuccessful()
            } finally {
                videoConfigDao.database.endTransaction()
            }
        }
    }

    /**
     * Computes a resolution-dependent offset that is only logged, then returns a fixed position of
     * x 0, y -300.
     */
    fun createDefaultLayout(): ScaleAndRotateBean {
        val width: Int = NvsSteamManager.getInstance().resolutionWidth
        val height: Int = NvsSteamManager.getInstance().resolutionHeight
        val subTitleHeight: Int = SizeUtils.dp2px(100f).toInt()
        var minSubTitleTranslateY = 0f
        // Example with dp2px(100) = 300. A square 1080x1080 gives 540 - 150 = 390. A landscape
        // 1920x1080 gives 540. A portrait 1080x1920 gives 960 - 120 = 840.
        if (width == height) {
            //正方形
            minSubTitleTranslateY = (height * 0.5f - subTitleHeight * 0.5).toFloat()
        } else if (width >= height) {
            //横屏
            minSubTitleTranslateY = height * 0.5f
        } else {
            //竖屏
            minSubTitleTranslateY = (height * 0.5f - subTitleHeight * 0.4).toFloat()
        }
        LogUtil.i(TAG, " minSubTitleTranslateY = $minSubTitleTranslateY")
        return ScaleAndRotateBean(PointF(0f, -300f))
    }

    /**
     * Reads background/colorAxis.json from assets, parses it into MultiColorInfo entries, and
     * gives each one an mStringValue built from its r, g and b with alpha fixed at 1.
     */
    fun loadColorAxis(): List<MultiColorInfo> {
        var colorAxisJsonStr: String? = null
        val context = Global.getContext()
        val colorAxisPath = "background/colorAxis.json"
        if (null != context && !TextUtils.isEmpty(colorAxisPath)) {
            val jsonString = StringBuilder()
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(
                    InputStreamReader(
                        context.assets.open(
                            colorAxisPath
                        ), "UTF-8"
                    )
                )
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    jsonString.append(line)
                }
            } catch (e: Exception) {
                Log.e("ParseJsonFile", "fail to read json" + colorAxisPath, e)
            } finally {
                try {
                    reader?.close()
                } catch (e: Exception) {
                    Log.e("ParseJsonFile", "fail to close bufferedReader", e)
                }
            }
            colorAxisJsonStr = jsonString.toString()
        }

        // Returns an empty list when the asset is missing or empty, since the read above then
        // leaves an empty string.
        if (TextUtils.isEmpty(colorAxisJsonStr!!)) return emptyList()
        val colorAxisFromJsonStr: MutableList<MultiColorInfo> =
            GsonUtil.fromJson<MutableList<MultiColorInfo>?>(
                colorAxisJsonStr,
                TypeToken.getParameterized(MutableList::class.java, MultiColorInfo::class.java)
                    .type
            )!!
        for (color in colorAxisFromJsonStr) {
            // Alpha is fixed at 1, so the first channel always becomes 255.
            val nVSColor = NvsColor(color.r, color.g, color.b, 1f)
            val color1 = IntArray(4)
            // Scales each 0..1 channel to 0..255 with rounding. For example, r 0.5 gives
            // floor(128.0) = 128 and r 0.2 gives floor(51.5) = 51.
            color1[0] = Math.floor((nVSColor.a * 255 + 0.5).toDouble()).toInt()
            color1[1] = Math.floor((nVSColor.r * 255 + 0.5).toDouble()).toInt()
            color1[2] = Math.floor((nVSColor.g * 255 + 0.5).toDouble()).toInt()
            color1[3] = Math.floor((nVSColor.b * 255 + 0.5).toDouble()).toInt()
            var i = 0
            // Clamps each channel to 0..255, so out-of-range inputs such as 1.2 or -0.1 cannot
            // index past the digit table below.
            while (i < 4) {
                if (color1[i] < 0) {
                    color1[i] = 0
                } else if (color1[i] > 255) {
                    color1[i] = 255
                }
                ++i
            }

            var c: String
            // Output order is alpha, red, green, blue, two characters each, after the leading '#'.
            var mColorRGBText = "#"
            for (i in color1.indices) {
                // Each channel takes two characters from ColorStringConverter.hexDigits, at index
                // value/16 then value%16. For example, 128 uses indices 8 and 0, and 255 uses 15
                // and 15.
                c = ColorStringConverter.hexDigits[color1[i] / 16]
                mColorRGBText += c
                c = ColorStringConverter.hexDigits[color1[i] % 16]
                mColorRGBText += c
            }

            // Written into the parsed object itself, so the returned list carries both the source
            // floats and this string.
            color.mStringValue = mColorRGBText
        }

        return colorAxisFromJsonStr
    }
}
