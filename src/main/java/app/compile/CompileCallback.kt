/*
 * Receives export events. The two engine-side methods forward to onOutputReady and onExportFailure
 * by default, so an implementer overrides only the five UI-side ones.
 */
package app.compile

/**
 * 导出回调：引擎侧的开始与错误事件默认转给界面侧的 onOutputReady 与 onExportFailure
 */
interface CompileCallback {
    /** 开始导出，path 为输出文件 */
    fun onCompileStart(path: String) = onOutputReady(path)

    /** 编码出错（硬件编码错误等） */
    fun onCompileError(code: Int, message: String) = onExportFailure(code, message)

    fun onOutputReady(outputPath: String)

    fun onExportProgress(progress: Int)

    fun onExportSuccess(outputPath: String)

    fun onExportError(errMsg: String)

    fun onExportFailure(code: Int, reason: String)
}
