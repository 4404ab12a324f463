/*
 * Abstract base; each subclass's dispatch takes a block with its coroutine context and runs it
 * where it chooses.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

/**
 * Runs blocks for coroutines; each subclass decides on which thread.
 */
public abstract class Dispatcher {

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
