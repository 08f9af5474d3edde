/*
 * Holds a task id, plot data and speaker map; all start null.
 */
package com.syvavan.clip.module.bean

class ShortVideoData {
    var taskId: String? = null
    var plotData: List<PlotData>? = null
    var speakMap: HashMap<String, Speak>? = null
}
