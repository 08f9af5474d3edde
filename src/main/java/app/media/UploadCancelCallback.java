/*
 * A Kotlin function object that cancels the held OSS async task whenever it is invoked, and
 * ignores the Throwable argument it is passed.
 */
package app.media;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadCancelCallback implements Function1<Throwable, Unit> {
    public final OSSAsyncTask<?> task;

    public UploadCancelCallback(OSSAsyncTask<?> task) {
        this.task = task;
    }

    @Override
    public Unit invoke(Throwable e) {
        // The only effect is to cancel the task; the argument plays no part.
        task.cancel();
        return Unit.INSTANCE;
    }
}
