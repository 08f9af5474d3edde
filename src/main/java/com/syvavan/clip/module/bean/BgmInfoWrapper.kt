/*
 * Represents one background-music choice as none, a network BgmInfo or a local LocalMedia, picked
 * by which constructor sets type; name, play URL and equality all branch on that type.
 */
package com.syvavan.clip.module.bean

import com.luck.picture.lib.entity.LocalMedia

    class BgmInfoWrapper {
        // 0是不使用 1是网络 2是本地
        var type: Int? = 0
        var bgmInfo: BgmInfo? = null
        var localBgmInfo: LocalMedia? = null

        constructor() {
            type = 0
        }

        constructor(bgmInfo: BgmInfo) {
            this.type = 1
            this.bgmInfo = bgmInfo
        }

        constructor(localMedia: LocalMedia) {
            this.type = 2
            this.localBgmInfo = localMedia
        }

        fun getName(): String {
            if (type == 0) {
                return "不使用背景音乐"
            } else if (type == 1) {
                return bgmInfo?.name ?: ""
            } else if (type == 2) {
                return localBgmInfo?.fileName ?: ""
            }
            return ""
        }

        /**
         * JvmName renames these property getters so they do not clash on the JVM with the explicit
         * getName and getPlayUrl methods.
         */
        @get:JvmName("name")
        val name get() = getName()

        @get:JvmName("playUrl")
        val playUrl get() = getPlayUrl()

        fun getPlayUrl(): String {
            if (type == 1) {
                return bgmInfo?.url ?: ""
            } else if (type == 2) {
                return localBgmInfo?.realPath ?: ""
            }
            // Type 0, meaning no music, and any unknown type return an empty URL.
            return ""
        }

        fun isEqual(other: BgmInfoWrapper): Boolean {
            if (type != other.type) {
                return false
            }
            // Type 0 entries are equal whatever they hold, network entries compare only by name,
            // and any other type, including null, compares local realPath.
            return when (type) {
                0 -> {
                    true
                }
                1 -> {
                    bgmInfo?.name == other.bgmInfo?.name
                }
                else -> {
                    localBgmInfo?.realPath == other.localBgmInfo?.realPath
                }
            }
        }
    }
