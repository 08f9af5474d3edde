/*
 * Mutable record of one voiceover's name, type, URL and avatar, with integer speed and volume
 * settings.
 */
package com.syvavan.clip.module.bean

data class Voiceover(
    var name: String,
    var type: String,
    var url: String,
    var speed: Int,
    var volume: Int,
    var avatar: String
) {
    override fun toString(): String {
        return "Voiceover(name=$name, type=$type, url=$url, speed=$speed, volume=$volume, avatar=$avatar)"
    }
}
