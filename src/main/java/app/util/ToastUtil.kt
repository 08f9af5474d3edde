package app.util

/** 与 PopupUtils 是同一组提示 */
typealias ToastUtil = PopupUtils
