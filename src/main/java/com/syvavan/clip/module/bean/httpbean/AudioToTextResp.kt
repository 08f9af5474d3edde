/*
 * Holds the single task id string of an audio-to-text response.
 */
package com.syvavan.clip.module.bean.httpbean

class AudioToTextResp(val taskId: String)
