/*
 * Integer codes for scene transition kinds, numbered in sequence from None as 0 to UpperLeftInto
 * as 12, so a plain Int field can hold any of them.
 */
package com.syvavan.clip.module.bean

object SceneType {

    const val None: Int = 0

    const val Fade: Int = 1

    const val Turning: Int = 2

    const val Swap: Int = 3

    const val StretchIn: Int = 4

    const val PageCurl: Int = 5

    const val LensFlare: Int = 6

    const val Star: Int = 7

    const val DipToBlack: Int = 8

    const val DipToWhite: Int = 9

    const val PushToRight: Int = 10

    const val PushToTop: Int = 11

    const val UpperLeftInto: Int = 12

}
