/*
 * Groups a task id with optional subtitle and head transform beans.
 */
package com.syvavan.clip.module.bean

import app.clip.editing.ScaleAndRotateBean

data class SubtitleConfigBean(var taskId: String, var subtitle: ScaleAndRotateBean?, var head: ScaleAndRotateBean?) {
}
