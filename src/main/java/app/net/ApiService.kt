/*
 * Declares the backend endpoints as Retrofit suspend functions, which RetrofitApiFactory turns
 * into an implementation wrapped in ApiServiceNames. Most calls return the BaseModel envelope,
 * which callers unwrap themselves (ClipConfigRepository checks isSuccess and data). The three @Url
 * GETs at the end return raw bodies with no envelope. Form POSTs send either named @Field values
 * or a caller-built @FieldMap, so the caller decides the key names for map-based calls.
 */
package app.net

import com.syvavan.clip.module.bean.ImageUrl
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.bean.httpbean.AudioToTextResp
import com.syvavan.clip.module.bean.httpbean.AudioToTextResultResp
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.bean.httpbean.FilmGenResultResp
import com.syvavan.clip.module.bean.httpbean.FilterResp
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigListBean
import com.syvavan.clip.module.bean.httpbean.PosterMaterialResponse
import com.syvavan.clip.module.bean.httpbean.RulesResultResp
import com.syvavan.clip.module.bean.httpbean.SubtitleItem
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResultResp
import com.syvavan.clip.module.bean.httpbean.UploadTokenResp
import com.syvavan.clip.module.bean.httpbean.WorkInfoResp
import com.syvavan.clip.module.bean.httpbean.WorkTaskResp
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.bean.httpbean.WorksInfoSentences
import com.syvavan.libcore.http.bean.BaseModel
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Called with no arguments, it sends type=1&ext=mp3. ApiServiceNames.getUploadToken(fileType)
     * changes only ext.
     */
    @GET("/api/v2/oss/upload/token")
    suspend fun getUploadToken(
        @Query("type") type: Int = 1,
        @Query("ext") ext: String = "mp3"
    ): BaseModel<UploadTokenResp>

    /**
     * 获取图片帮助信息
     */
    @GET("/api/v2/image/help")
    suspend fun getImageHelp(
        @Query("type") type: Int
    ): BaseModel<ImageUrl>

    /**
     * Volume and speed go as strings, so callers format the numbers. A null taskId is left out of
     * the form body rather than sent empty.
     */
    @POST("/api/v2/tts")
    @FormUrlEncoded
    suspend fun requestTts(
        @Field("content") content: String,
        @Field("voiceType") voiceType: String,
        @Field("volume") volume: String,
        @Field("speed") speed: String,
        @Field("taskId") taskId: String?
    ): BaseModel<WorksInfoSentences>

    /**
     * 校验用户点数
     */
    @POST("/api/v2/user/check/point")
    @FormUrlEncoded
    suspend fun checkUserPoint(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<CheckPointResp>


    /**
     * 获取点数配置
     */
    @GET("/api/v2/work/point")
    suspend fun getCheckPoint(
        @Query("type") type: String
    ): BaseModel<CheckPointResp>

    /**
     * 发起AI文字生成图片
     */
    @POST("/api/v2/ai/txt2img")
    @FormUrlEncoded
    suspend fun createTxt2Img(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<Txt2ImgResp>

    /**
     * 查询AI文字生成图片的结果
     */
    @GET("/api/v2/ai/txt2img/result")
    suspend fun getTxt2ImgResult(@Query("taskId") taskId: String): BaseModel<Txt2ImgResultResp>

    /**
     * 用户的作品列表
     */
    @GET("/api/v2/work/list")
    suspend fun getWorkList(): BaseModel<WorkInfoResp>

    /**
     * 作品信息
     */
    @GET("/api/v2/work/info")
    suspend fun getWorkInfo(@Query("taskId") taskId: String): BaseModel<WorksInfoResp>


    //====================一条命令生成相关接口

    /**
     * 获取一条命令生成配置-视频开场/片尾
     */
    @GET("/api/v2/video/clip/config")
    suspend fun getClipConfig(): BaseModel<OtherMaterialInfo>

    /**
     * 获取一条命令生成配置-滤镜配置
     */
    @GET("/api/v2/video/filter/config")
    suspend fun getFilterConfig(): BaseModel<FilterResp>

    /**
     * 获取一条命令生成配置-图片入场动画
     */
    @GET("/api/v2/video/keyframe/config")
    suspend fun getKeyframesConfig(@Query("type") type: Int): BaseModel<KeyframesConfigListBean>

    /**
     * 获取一条命令生成配置-封面模版
     */
    @GET("/api/v2/cover/config")
    suspend fun getCoverConfig(): BaseModel<PosterMaterialResponse>

    /**
     * 获取一条命令生成配置-文案规则配置
     */
    @GET("/api/v2/film/rule/config")
    suspend fun getRulesConfig(): BaseModel<RulesResultResp>

    /**
     * 文章分段生成
     */
    @POST("/api/v2/film/task/tts")
    @FormUrlEncoded
    suspend fun createTtsTask(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<Txt2ImgResp>

    /**
     * 重写文本内容
     */
    @POST("/api/v2/film/task/rewrite")
    @FormUrlEncoded
    suspend fun rewriteFilmTask(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<Txt2ImgResp>

    /**
     * 填充图片关键词
     */
    @POST("/api/v2/ai/fill/txt2img")
    @FormUrlEncoded
    suspend fun fillTxt2Img(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<Txt2ImgResp>

    /**
     * 查询填充图片关键词任务
     */
    @GET("/api/v2/ai/fill/txt2img/result")
    suspend fun getFillTxt2ImgResult(
        @Query("taskId") id: String
    ): BaseModel<Txt2ImgResultResp>

    /**
     * All sentences travel in one form field, so the caller serialises them to a single string
     * first.
     */
    @POST("/api/v2/film/gen/content")
    @FormUrlEncoded
    suspend fun generateFilmContent(
        @Field("sentences") sentences: String
    ): BaseModel<FilmGenResultResp>

    /**
     * A null coverUrl or generateType leaves that field out of the body, so the server sees it as
     * absent.
     */
    @POST("/api/v2/film/gen/work")
    @FormUrlEncoded
    suspend fun createFilmWork(
        @Field("sentences") sentences: String,
        @Field("coverUrl") coverUrl: String?,
        @Field("generateType") generateType: String?
    ): BaseModel<WorkTaskResp>

    /**
     * 错误日志上报
     */
    @POST("/api/v2/error/log")
    @FormUrlEncoded
    suspend fun reportError(
        @Field("logUrl") logUrl: String
    ): BaseModel<Any>

    /**
     * 音频转文字 生成简版文稿
     */
    @POST("/api/v2/audio/to/text")
    @FormUrlEncoded
    suspend fun requestAudioToText(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseModel<AudioToTextResp>

    /**
     * 音频转文字 查询音频转文字结果
     */
    @GET("/api/v2/audio/to/text/result")
    suspend fun getAudioToTextResult(
        @Query("taskId") taskId: String
    ): BaseModel<AudioToTextResultResp>

    @GET
    suspend fun fetchVideoContent(@Url url: String): VideoContent

    /**
     * Same request and decoding as fetchVideoContent.
     */
    @GET
    suspend fun fetchRemoteVideo(@Url url: String): VideoContent

    /**
     * The response body is expected to be a bare list, decoded into List<SubtitleItem> with no
     * envelope.
     */
    @GET
    suspend fun fetchSubtitles(@Url url: String): List<SubtitleItem>
}
