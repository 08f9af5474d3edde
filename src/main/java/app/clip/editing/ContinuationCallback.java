package app.clip.editing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ContinuationCallback implements Function1<Boolean, Unit> {

    public final Continuation continuation;

    public ContinuationCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(Boolean isSuccess) {
        // The argument must be a non-null Boolean. A successful Result is passed to resumeWith as
        // the plain value; a SafeContinuation resumes only once, so a second invocation throws.
        continuation.resumeWith(isSuccess.booleanValue());
        return Unit.INSTANCE;
    }
}
