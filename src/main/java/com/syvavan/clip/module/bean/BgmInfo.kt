/*
 * Background-music entry; createDefault marks a placeholder by a reserved name, which isDefault
 * detects by comparing name alone, ignoring url.
 */
package com.syvavan.clip.module.bean

data class BgmInfo(val name: String?, var url: String?, var groupName: String? = null, var tts: String? = null, var iconUrl: String? = null) {
    companion object {

        fun createDefault(): BgmInfo {
            return BgmInfo("__default_bgm_info__", "")
        }
    }

    fun isDefault(): Boolean {
        return name == "__default_bgm_info__"
    }
}
