/*
 * Runs coroutine blocks by posting each one to a single Handler, ignoring the context; equality
 * and hashing both follow that Handler's identity, not the name.
 */
package app.dispatch.handler;

import android.os.Handler;

import app.dispatch.Dispatcher;

import kotlin.coroutines.CoroutineContext;

/**
 * Dispatches blocks by posting them to a specific {@link Handler} instance.
 */
public final class HandlerDispatcher extends Dispatcher {
    private final Handler handler;
    private final String name;

    public HandlerDispatcher(Handler handler, String name) {
        super();
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.handler.post(block);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof HandlerDispatcher) && ((HandlerDispatcher)other).handler == this.handler;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares handlers by reference, so the name never affects hashing.
        return System.identityHashCode(this.handler);
    }

    @Override
    public String toString() {
        // A null name falls back to the handler's own text.
        if (this.name != null) {
            return this.name;
        } else {
            return this.handler.toString();
        }
    }
}
