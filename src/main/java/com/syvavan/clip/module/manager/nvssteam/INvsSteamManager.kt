package com.syvavan.clip.module.manager.nvssteam

import android.content.Context
import app.clip.editing.ScaleAndRotateBean
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.view.FyLiveWindow
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoClip
import java.util.Hashtable

/**
 * Contract for driving a timeline: playback, clips, effects, captions, titles and background
 * music. Default argument values are declared here, and Kotlin forbids an overriding
 * implementation from redeclaring them, so any change to a default must be made in this interface.
 * Calls made through this interface use these defaults. Note that isReverseConvert defaults to
 * true, so a convertMediaFile call that omits it asks for a reversed conversion. It suspends and
 * reports the result only as a Boolean. A bare play() resolves to the single-timestamp overload
 * with 0, not to the range overload. trimIn and trimOut are in milliseconds, as their callers
 * pass them, and both default to 0. For toPosition, a value of zero or less stands for the video's
 * start or end point. The listener types are nested in NvsSteamManager, so this interface cannot
 * be compiled without that class.
 */
interface INvsSteamManager {

    /**
     * 播放
     * @param timestamp Long 时間戳
     */
    fun play(timestamp: Long = 0)

    /**
     * 播放
     * @param startTime 开始位置 Long
     * @param endTime 结束位置 Long
     */
    fun play(startTime: Long, endTime: Long)

    /**
     * 自动播放
     */
    fun autoPlay()

    /**
     * 停止
     */
    fun stop()

    /**
     * 定位
     * @param progress Long 进度条千分比
     */
    fun seek(progress: Long)

    /**
     * 暂停
     */
    fun pause()

    /**
     * 预览定位
     * @param timestamp Long 时间戳
     */
    fun preview(timestamp: Long = 0, isCallBack: Boolean = true)

    /**
     * 设置时间线整个音量
     * @param volume Float 音量 0~1左右
     */
    fun setAudioVolume(volume: Float)

    /**
     * 设置视频音量
     * @param volume Float 视频音量 0~1之间
     */
    fun setVideoVolume(volume: Float)

    /**
     * 设置视频背景音乐音量
     * @param volume Float 背景音量音量 0~1之间
     */
    fun setVideoBgmVolume(volume: Float)

    /**
     * 设置视频静音
     */
    fun setVideoMute()

    /**
     * 取消视频静音
     */
    fun cancelVideoMute()

    /**
     * 添加图片素材
     * @param path String 图片地址
     * @param startTime Long 开始时间
     * @param endTime Long 结束时间
     * @param duration Long 时长
     * @return NvsVideoClip? 图片对象
     */
    fun appendImageClip(path: String, startTime: Long, endTime: Long, duration: Int): NvsVideoClip?


    /**
     * 插入视频片段到主视频轨道
     */
    fun appendVideoClip(path: String, trimIn: Long = 0L, trimOut: Long = 0L, isMute: Boolean = false): NvsVideoClip?


    /**
     * 修改镜头位置的素材
     * @param index Int 索引
     * @param path String 视频路径
     * @param trimIn Long 入点时间：毫秒，输入视频的入点时间
     * @param trimOut Long 出点时间：毫秒，输入视频的出点时间
     */
    fun updateVideo(index: Int, path: String, trimIn: Long = 0L, trimOut: Long = 0L)


    /**
     * 设置侦听器
     * @param listener NvsSteamManager.OnPlayListener 回调侦听
     */
    fun addOnPlayListener(listener: NvsSteamManager.OnPlayListener)

    /**
     * 移除侦听
     * @param listener NvsSteamManager.OnPlayListener 侦听器
     */
    fun removeOnPlayListener(listener: NvsSteamManager.OnPlayListener)

    /**
     * 添加时间线状态改变侦听
     * @param listener OnNvsSteamStateListener 侦听器 状态
     */
    fun addOnNvsSteamStateListener(listener: NvsSteamManager.OnNvsSteamStateListener)


    /**
     * 清空所有视频
     */
    fun clearAllClip()

    /**
     * 更换场景
     * @param scene String 场景素材
     * @param isPreview Boolean 是否预览 默认:false
     */
    fun updateScene(index: Int, scene: String?, isPreview: Boolean = false)

    /**
     * 初始化NvsSteamManager
     * @param context Context 上下文
     * @param resolutionWidth Int 分辨率宽
     * @param resolutionHeight Int 分辨率高
     */
    fun create(context: Context, resolutionWidth: Int, resolutionHeight: Int)

    /**
     * 获取是否准备
     * @return Boolean
     */
    val isPrepare: Boolean

    /**
     * 获取是否正在播放
     * @return Boolean
     */
    val isPlaying: Boolean

    /**
     * 准备
     */
    fun prepare()

    /**
     * 获取时间线时长
     * @return Long 时间线时长
     */
    fun getDuration(): Long

    /**
     * 清除所有特效
     */
    fun cleanAllSpecialEffect()

    /**
     * 清除所有边框
     */
    fun cleanAllBorder()

    /**
     * 清除所有滤镜
     */
    fun cleanAllFilter()

    /**
     * 更新或者添加特效
     * @param start Long 开始时间
     * @param duration Long 时长
     * @param filterConfig FilterConfig 特效配置
     */
    fun updateCurrentSpecialEffect(start: Long, duration: Int, filterConfig: FilterConfig?)

    /**
     * 增加或者删除边框
     * @param start Long 开始时间
     * @param duration Long 时长
     * @param filterConfig FilterConfig 边框配置
     */
    fun updateCurrentBorder(start: Long, duration: Int, filterConfig: FilterConfig?)


    /**
     * 增加或者删除滤镜
     * @param startTime Long 开始时间
     * @param duration Long 时长
     * @param filterConfig FilterConfig 滤镜配置
     */
    fun updateFilter(startTime: Long, duration: Int, filterConfig: FilterConfig?)


    /**
     * 转换MediaFile
     * @param inputFilePath String 路径
     * @param outputFilePath String 路径
     * @param options Hashtable<String, Any>? 视频转换参数
     * @param fromPosition Long 剪辑入点时间, 单位微秒
     * @param toPosition Long 剪辑出点时间，小于等于0，视频的起点或者结束点
     * @param isReverseConvert Boolean 是否倒放转换
     */
    suspend fun convertMediaFile(
        inputFilePath: String, outputFilePath: String,
        options: Hashtable<String, Any>? = null,
        fromPosition: Long = 0, toPosition: Long = 0,
        isReverseConvert: Boolean = true
    ): Boolean


    /**
     * 刷新字幕
     */
    fun refreshCaption()

    /**
     * 刷新标题
     */
    fun refreshTitle()

    /**
     * 连接显示器
     * @param fyLiveWindow FyLiveWindow
     */
    fun connect(fyLiveWindow: FyLiveWindow)

    /**
     * 设置背景音乐
     * @param path String? 音乐
     * @param volumeGain Float 音量大小
     */
    fun setBgmMusic(path: String?, volumeGain: Float)

    /**
     * 清除背景音乐
     */
    fun cleanBgmMusic()

    /**加入字幕集合
     * @param list [CartoonTimelineItem] 字幕集合
     */
    fun addAllCaption(
        list: List<CartoonTimelineItem>,
        config: SrtConfig,
        beanConfig: ScaleAndRotateBean?
    )

    /**
     * 更新所有字幕
     * @param config SrtConfig? 字幕配置
     * @param beanConfig ScaleAndRotateBean? bean 配置
     */
    fun updateAllCaption(
        config: SrtConfig? = null,
        beanConfig: ScaleAndRotateBean? = null
    )


    /**
     * 当前所在位置更新字幕
     * @param config SrtConfig? 字幕配置
     * @param beanConfig ScaleAndRotateBean? bean 配置
     */
    fun updateCurrentCaption(
        config: SrtConfig? = null,
        beanConfig: ScaleAndRotateBean? = null
    )

    /**
     * 清空所有字幕
     */
    fun clearAllCaption()

    /**镜像
     * @param mirror Boolean true镜像 false 取消镜像
     */
    fun toCurrentMirror(mirror:Boolean)

    /**
     * 更新字幕
     * @param text String? 描述
     * @param config SrtConfig? 字幕配置
     * @param beanConfig ScaleAndRotateBean? bean 配置
     */
    fun updateCaption(
        text: String? = null,
        config: SrtConfig? = null,
        beanConfig: ScaleAndRotateBean? = null
    )

    /**
     * 增加字幕信息
     * @param text String 文本
     * @param startTime Long 开始时间
     * @param duration Long 时长
     */
    fun appendCaption(
        text: String,
        startTime: Long,
        duration: Long
    ): NvsTimelineCaption?


    /**销毁
     */
    fun destroy()


    /**更新标题
     * @param config SrtConfig 配置
     * @param beanConfig ScaleAndRotateBean bean 配置
     */
    fun updateTitle(
        config: SrtConfig,
        beanConfig: ScaleAndRotateBean?
    )

    /**
     * 增加标题
     * @param srt Srt 字幕
     * @param config SrtConfig 配置
     * @param beanConfig ScaleAndRotateBean bean 配置
     */
    fun appendTitle(
        srt: Srt,
        config: SrtConfig,
        beanConfig: ScaleAndRotateBean?
    )


    /**
     * 字幕添加完成
     */
    fun addCaptionComplete()

}
