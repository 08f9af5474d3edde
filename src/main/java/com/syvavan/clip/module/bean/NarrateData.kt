/*
 * Pairs a speak list with a content list; path and taskId are body properties, so equals and copy
 * ignore them.
 */
package com.syvavan.clip.module.bean

import java.util.ArrayList

data class NarrateData(
    val speakList: ArrayList<Speak>,
    val contentList: ArrayList<Content>
){
    var path=""
    var taskId = "1"
}
