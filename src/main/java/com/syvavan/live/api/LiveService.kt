/*
 * Declares the Retrofit endpoints of the live module as suspend functions, each returning its
 * payload wrapped in BaseModel. The form-encoded calls send their parameters as POST body fields,
 * and the history call sends them as query parameters.
 */
package com.syvavan.live.api

import com.syvavan.libcore.http.bean.BaseModel
import com.syvavan.live.bean.LiveCompileHistoryResponse
import com.syvavan.live.bean.LiveCompileResponse
import com.syvavan.live.bean.LiveTaskInfoResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * submitIndexTask sends its liveTaskId argument under the form field taskId, and
 * submitLiveCompileTask sends cover as coverUrl.
 */
interface LiveService {
    // 剪辑任务
    @FormUrlEncoded
    @POST("/api/v2/live/task/compile")
    suspend fun submitLiveCompileTask(
        @Field("videoUrl") videoUrl: String,
        @Field("startTime") startTime: Long,
        @Field("endTime") endTime: Long,
        @Field("compileType") compileType: Int,
        @Field("coverUrl") cover: String,
        @Field("liveTaskId") liveTaskId: String,
    ): BaseModel<LiveCompileResponse?>

    // 索引任务提交
    @FormUrlEncoded
    @POST("/api/v2/live/index/submit")
    suspend fun submitIndexTask(
        @Field("taskId") liveTaskId: String
    ): BaseModel<LiveTaskInfoResponse>

    /**
     * offset is sent as 0 when callers omit it.
     */
    @GET("/api/v2/live/task/compile/history")
    suspend fun getLiveCompileHistory(
        @Query("liveTaskId") liveTaskId: String,
        @Query("offset") offset: Int = 0
    ): BaseModel<LiveCompileHistoryResponse>


    /**
     * 上传日志url
     */
    @FormUrlEncoded
    @POST("/api/v2/error/log")
    suspend fun uploadLong(
        @Field("logUrl") logUrl: String,
    ): BaseModel<Any?>

}
