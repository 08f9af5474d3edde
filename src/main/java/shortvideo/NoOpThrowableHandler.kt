/*
 * Cancellation handler for resuming after a successful merge; it ignores the throwable.
 */
package shortvideo

/**
 * 视频合并成功恢复协程时的取消回调，不做处理
 */
object NoOpThrowableHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
