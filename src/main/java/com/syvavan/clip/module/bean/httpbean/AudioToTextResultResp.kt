/*
 * Result response pairing an integer status with a mutable srtUrl string.
 */
package com.syvavan.clip.module.bean.httpbean

class AudioToTextResultResp(val status: Int, var srtUrl: String)
