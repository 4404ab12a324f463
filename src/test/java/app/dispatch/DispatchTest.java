package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.handler.HandlerDispatcher;
import app.dispatch.internal.ConsensusNode;
import app.dispatch.start.CoroutineStartKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests for three pieces of the dispatch library. HandlerDispatcher posts blocks to an Android
 * Handler. ConsensusNode records a single decision. startCoroutine resumes a completion with a
 * block's result. Robolectric supplies the main Looper, so queued Handler messages run only when
 * the test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    @Test
    public void handlerDispatcherRunsBlocksOnItsHandlerInOrder() {
        final List<Integer> ran = new ArrayList<>();
        Dispatcher dispatcher = new HandlerDispatcher(new Handler(Looper.getMainLooper()), "main");
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add(1));
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add(2));
        // Dispatch only queues the blocks, so nothing has run yet.
        assertTrue(ran.isEmpty());
        // Draining the main looper runs the posted blocks in the order they were queued, giving
        // [1, 2].
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), ran);
    }

    @Test
    public void consensusNodeDecidesOnce() {
        final List<Object> completed = new ArrayList<>();
        ConsensusNode node = new ConsensusNode() {
            @Override
            public Object peek() {
                return "peeked";
            }

            @Override
            public void complete(Object affected, Object next) {
                completed.add(next);
            }
        };
        // The first decide succeeds, and the second returns false without replacing "first".
        assertTrue(node.decide("first"));
        assertFalse(node.decide("second"));
        // Once decided, decideOrGet returns the stored decision "first" instead of using its
        // argument.
        assertEquals("first", node.decideOrGet("affected"));
        // complete was reached exactly once, and only with the decided value.
        assertEquals(Arrays.asList("first"), completed);
        try {
            // Passing the undecided marker as a decision has to throw IllegalStateException.
            node.decide(ConsensusNode.getUndecided());
            throw new AssertionError("UNDECIDED accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void startCoroutineResumesWithValueOrExceptionAndNotWhenSuspended() {
        final RuntimeException boom = new RuntimeException("boom");
        // A block that returns 42 resumes the completion once, with 42.
        assertEquals(Arrays.asList(42), start((receiver, completion) -> 42));
        // A thrown exception reaches the completion as a failure Result that wraps the same
        // exception object.
        assertEquals(Arrays.asList(ResultKt.createFailure(boom)), start((receiver, completion) -> {
            throw boom;
        }));
        // Returning COROUTINE_SUSPENDED means the block will resume later, so the completion is
        // not called.
        assertEquals(Arrays.asList(), start((receiver, completion) -> IntrinsicsKt.getCOROUTINE_SUSPENDED()));
    }

    /** What the completion was resumed with, once per resume. */
    private static List<Object> start(Function2<Object, Continuation<? super Object>, Object> block) {
        final List<Object> results = new ArrayList<>();
        // The receiver is null, and the completion records every resumeWith argument.
        CoroutineStartKt.startCoroutine(block, null, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        });
        return results;
    }
}
