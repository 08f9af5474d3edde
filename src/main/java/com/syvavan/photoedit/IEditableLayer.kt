package com.syvavan.photoedit

/**
 * 可编辑图层接口
 */
interface IEditableLayer {
    /**
     * 平移图层
     * @param dx X轴位移
     * @param dy Y轴位移
     */
    fun translate(dx: Float, dy: Float)

    /**
     * 缩放图层
     * @param factor 缩放因子
     */
    fun scale(factor: Float)

    /**
     * 旋转图层
     * @param degrees 旋转角度
     */
    fun rotate(degrees: Float)

    /**
     * 重置图层状态
     */
    fun reset()
}
