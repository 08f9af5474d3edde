package app.clip.editing;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;

public final class ContinuationCallback implements Function1 {

    public final SafeContinuation continuation;

    public ContinuationCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean. A SafeContinuation resumes only once, so a
        // second invocation throws.
        boolean isSuccess = ((Boolean) obj).booleanValue();

        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(isSuccess));
        return Unit.INSTANCE;
    }
}
