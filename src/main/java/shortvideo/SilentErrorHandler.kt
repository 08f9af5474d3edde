/*
 * Cancellation handler for resuming after a failed merge; it ignores the throwable.
 */
package shortvideo

/**
 * 视频合并失败恢复协程时的取消回调，不做处理
 */
object SilentErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
