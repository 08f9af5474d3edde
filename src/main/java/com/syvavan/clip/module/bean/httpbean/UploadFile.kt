/*
 * Pairs a path with a Long time and size; it is not a data class, so equality is by reference.
 */
package com.syvavan.clip.module.bean.httpbean

class UploadFile(val path: String,val time:Long,val size : Long)
