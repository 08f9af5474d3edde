/*
 * One speaker's text segment with start and end times; start_time is read-only, and isVoiceover
 * defaults to false.
 */
package com.syvavan.clip.module.bean.httpbean

data class FilmContentRequest(var speakId: String,
                              var text: String,
                              val start_time: Long,
                              var end_time: Long,
                              var speakName:String,
                              var isVoiceover:Boolean = false)
