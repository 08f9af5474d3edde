/*
 * Keeps the clip editor's settings between sessions. Most keys join a fixed prefix to a draft id,
 * task id or URL, so each draft or media item gets its own entry, and the getters fall back to a
 * default when an entry is missing. Objects pass through put and get, which convert them to and
 * from JSON with GsonUtil. Numbers, flags and the token are stored as plain preference types.
 * Every write uses apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.syvavan.clip.module.util

import android.content.Context
import android.content.SharedPreferences
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.bean.SrtConfig
import com.cynevel.lib.Global

/**
 * 本地持久化：用户令牌、字幕/标题配置、背景音乐、音量、特效与字体路径。
 * Values live in one SharedPreferences file; objects are kept as Gson JSON.
 */
object PersistStore {
    private const val FILE_NAME = "persist_store"

    /**
     * Looked up again through the app-wide context on every call; the object holds no reference to
     * it.
     */
    private fun sp(): SharedPreferences =
        Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    private fun put(key: String, value: Any?) {
        // A null value stores a null string, which SharedPreferences treats as removing the key.
        // After that, get returns null and callers fall back to their default.
        sp().edit().putString(key, if (value == null) null else GsonUtil.toJson(value)).apply()
    }

    /** 读取以 JSON 保存的对象，没有或无法解析时为 null */
    fun <T> get(key: String, clazz: Class<T>): T? {
        // A missing key returns null before any parsing is tried.
        val json = sp().getString(key, null) ?: return null
        return try {
            GsonUtil.fromJson(json, clazz)
        } catch (e: Exception) {
            // A parse failure is treated the same as a missing entry, so damaged JSON gives the
            // caller's default.
            null
        }
    }

    fun saveUserToken(token: String?) {
        sp().edit().putString("user_token", token).apply()
    }

    /**
     * An absent token reads as an empty string, never null.
     */
    fun getUserToken(): String = sp().getString("user_token", null) ?: ""

    /**
     * 字幕配置：按草稿保存，没有时按视频高度给出默认位置
     */
    fun getCartoonSrtConfig(height: Number, draftId: Long): SrtConfig =
        get("cartoon_srt_config_$draftId", SrtConfig::class.java)
            ?: SrtConfig.srtDefaultByHeight(height.toFloat())

    /**
     * The draft id is part of the key, so draft 42 reads and writes "cartoon_srt_config_42" and
     * drafts never share a config.
     */
    fun setCartoonSrtConfig(config: SrtConfig, draftId: Long) = put("cartoon_srt_config_$draftId", config)

    fun getCartoonTitleConfig(draftId: Long): SrtConfig =
        get("cartoon_title_config_$draftId", SrtConfig::class.java) ?: SrtConfig.titleDefault()

    fun setCartoonTitleConfig(config: SrtConfig, draftId: Long) = put("cartoon_title_config_$draftId", config)

    /** 背景音乐音量，按播放地址保存，默认 1 */
    fun getBgmVolume(url: String?): Float = sp().getFloat("bgm_volume_$url", 1f)

    /**
     * A null url becomes the text "null" in the template, so every null-url call shares the key
     * "bgm_volume_null".
     */
    fun saveBgmVolume(url: String?, volume: Float) {
        sp().edit().putFloat("bgm_volume_$url", volume).apply()
    }

    fun getVolumeCustomVolume(key: String?): Float = sp().getFloat("volume_custom_$key", 1f)

    fun setVolumeCustom(volume: Float, key: String?) {
        sp().edit().putFloat("volume_custom_$key", volume).apply()
    }

    fun setCartoonMergeStatus(merged: Boolean) {
        sp().edit().putBoolean("cartoon_merge_status", merged).apply()
    }

    /** 转场特效选项，按任务保存，没有时为 -1 */
    fun getEffectId(taskId: String?): Int = sp().getInt("effect_id_$taskId", -1)

    /**
     * Stored per task id, with the same null-to-"null" key rule as the volume keys.
     */
    fun setEffectId(effectId: Int, taskId: String?) {
        sp().edit().putInt("effect_id_$taskId", effectId).apply()
    }

    /** 已下载字体的本地路径，按字体地址保存 */
    fun getFontLocalPath(url: String): String? = sp().getString("font_local_path_$url", null)

    fun setFontLocalPath(url: String, path: String) {
        sp().edit().putString("font_local_path_$url", path).apply()
    }

    /**
     * Once the key is removed, getFontLocalPath returns null again for this url.
     */
    fun removeFontLocalPath(url: String) {
        sp().edit().remove("font_local_path_$url").apply()
    }

    /**
     * The JvmName renames keep these accessors from clashing on the JVM with the explicit
     * getCartoonBgmInfo and setCartoonBgmInfo functions below.
     */
    var cartoonBgmInfo: BgmInfoWrapper?
        @JvmName("cartoonBgmInfoOrNull") get() = get("cartoon_bgm_info", BgmInfoWrapper::class.java)
        /**
         * Assigning null removes the stored entry through put.
         */
        @JvmName("storeCartoonBgmInfo") set(value) = put("cartoon_bgm_info", value)

    /** 背景音乐配置，没有时为“不使用背景音乐” */
    fun getCartoonBgmInfo(): BgmInfoWrapper = cartoonBgmInfo ?: BgmInfoWrapper()

    fun setCartoonBgmInfo(info: BgmInfoWrapper?) {
        cartoonBgmInfo = info
    }

    /** 画面背景类型，1 为模糊填充 */
    val cartoonBgType: Int
        /**
         * Reads 0 when nothing was ever stored; this object has no setter for this key.
         */
        @JvmName("cartoonBgTypeValue") get() = sp().getInt("cartoon_bg_type", 0)

    fun getCartoonBgType(): Int = cartoonBgType

    val defaultFontInfo: FontInfo?
        @JvmName("defaultFontInfoOrNull") get() = get("default_font_info", FontInfo::class.java)

    fun getDefaultFontInfo(): FontInfo? = defaultFontInfo
}
