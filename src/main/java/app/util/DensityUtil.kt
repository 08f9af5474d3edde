package app.util

/** 与 DisplayUtil 是同一组尺寸换算 */
typealias DensityUtil = DisplayUtil
