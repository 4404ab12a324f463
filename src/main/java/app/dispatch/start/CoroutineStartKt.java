/*
 * Starts a suspending block with a receiver and completion, then delivers its immediate outcome,
 * either a thrown error or a returned value, to that completion.
 */
package app.dispatch.start;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public final class CoroutineStartKt {

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        Object result;
        try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, completion);
        } catch (Throwable e) {
            // A throw before the first suspension is reported as a failed Result, and the return
            // skips the value path.
            completion.resumeWith(ResultKt.createFailure(e));
            return;
        }

        // A suspended block resumes the completion later on its own.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(result);
        }

    }
}
