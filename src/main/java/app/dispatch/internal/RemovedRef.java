/*
 * Wraps a Node as a removed marker; LockFreeSymbols.unwrap returns the wrapped node.
 */
package app.dispatch.internal;

final class RemovedRef {

    public final Node ref;

    public RemovedRef(Node ref) {
        super();
        this.ref = ref;
    }

    @Override
    public String toString() {
        return "Removed[" + this.ref + ']';
    }
}
