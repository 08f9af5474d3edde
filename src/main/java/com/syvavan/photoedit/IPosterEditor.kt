package com.syvavan.photoedit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.util.Size
import android.view.View

import com.syvavan.photoedit.layer.PosterLayer

/**
 * Interface for poster editor functionality
 */
interface IPosterEditor {
    /**
     * 添加图片图层到画布
     * @param bitmap 图片Bitmap
     * @param borderResId 可选边框资源ID
     * @param initialSize 初始大小（宽和高）
     * @param position 初始位置
     */
    fun addImageLayer(
        bitmap: Bitmap,
        borderResId: Int? = null,
        initialSize: Size = Size(1080, 1920),
        position: PointF = PointF(0f, 0f)
    )

    /**
     * 添加文本图层到画布
     * @param text 文本内容
     * @param textSizeSp 文本大小（sp单位）
     * @param textColor 文本颜色
     * @param borderResId 可选边框资源ID
     */
    fun addTextLayer(
        text: String,
        textSizeSp: Float = 18f,
        textColor: Int = Color.BLACK,
        borderResId: Int? = null
    )

    /**
     * 是否启用图层编辑功能
     * @param enable 是否启用
     */
    fun enableEditing(enable: Boolean)

    /**
     * 拖动选中的图层
     * @param dx X轴位移
     * @param dy Y轴位移
     */
    fun translateSelectedLayer(dx: Float, dy: Float)

    /**
     * 缩放选中的图层
     * @param scaleFactor 缩放比例因子
     */
    fun scaleSelectedLayer(scaleFactor: Float)

    /**
     * 旋转选中的图层
     * @param degrees 旋转角度(度)
     */
    fun rotateSelectedLayer(degrees: Float)

    /**
     * 重置选中的图层到初始状态
     */
    fun resetSelectedLayer()

    /**
     * 设置背景图片
     * @param bitmap 背景Bitmap
     */
    fun setBackgroundImage(bitmap: Bitmap)

    /**
     * 清除所有图层
     */
    fun clearAllLayers()

    /**
     * 删除当前选中的图层
     */
    fun deleteSelectedLayer()

    /**
     * 选中指定图层
     * @param layer 要选中的图层
     */
    fun selectLayer(layer: View)

    /**
     * 取消所有图层的选中状态
     */
    fun clearSelection()

    /**
     * 获取当前选中的图层
     * @return 选中的图层，如果没有则返回null
     */
    val selectedLayer: View?

    /**
     * 获取当前图层总数
     * @return 图层数量
     */
    fun getLayerCount(): Int

    /**
     * 应用预设模板
     * @param template 模板配置
     */
    fun applyTemplate(template: PosterTemplate)

    /**
     * 启用或禁用图层边框
     * @param enable 是否启用
     */
    fun enableBorders(enable: Boolean)

    /**
     * 设置图层专用边框图片
     * @param bitmap 边框图片的Bitmap
     */
    fun setBorderImage(bitmap: Bitmap)

    /**
     * 获取编辑完成的合成图片
     * @return 合成后的Bitmap
     */
    fun exportToBitmap(): Bitmap

    /**
     * 获取编辑完成的合成图片，并指定尺寸
     * @param width 导出宽度
     * @param height 导出高度
     * @return 合成后的Bitmap
     */
    fun exportToBitmap(width: Int, height: Int): Bitmap

    /**
     * 获取文本图层
     * @return 文本图层，可能为null
     */
    fun getFontTextLayer(): PosterLayer?
}
