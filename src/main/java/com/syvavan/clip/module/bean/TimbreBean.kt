/*
 * Describes one voice timbre. default_() builds a default one with id -1 and empty strings, and
 * isEqual compares only id and name.
 */
package com.syvavan.clip.module.bean

data class TimbreBean(
        val createdAt: String,
        val enabled: Boolean,
        val id: Int,
        val name: String,
        val type: Int,
        val updatedAt: String,
        val url: String) {
    companion object {
        /**
         * 获取一个默认音色
         */
        fun default_() = TimbreBean("", true, -1, "原始", 0, "", "")
    }

    fun isEqual(other: TimbreBean): Boolean {
        return other.id == id && other.name == name
    }
}
