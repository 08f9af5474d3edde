/*
 * Groups seven strings: bucket, upload token, access key pair, endpoint, domain and object name.
 */
package com.syvavan.clip.module.bean.httpbean

data class UploadTokenResp(
    val bucketName: String,
    val uploadToken: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val endPoint: String,
    val domain: String,
    val objectName: String
)
