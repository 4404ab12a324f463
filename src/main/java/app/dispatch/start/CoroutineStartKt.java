package app.dispatch.start;

import b.b.a.c_2;
import b.d.a.m;
import b.d.b.t;

public final class CoroutineStartKt {

    public static final <R, T> void startCoroutine(m<? super R, ? super c_2<? super T>, ? extends Object> block, R receiver, c_2<? super T> completion) {
        Object result;
        try {
            result = ((m) t.b(block, 2)).a(receiver, completion);
        } catch (Throwable e) {
            completion.a(e);
            return;
        }

        // A suspended block resumes the completion later on its own.
        if (result != b.b.a.a.a_2.a()) {
            completion.a((T) result);
        }

    }
}
