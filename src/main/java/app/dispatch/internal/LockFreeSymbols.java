package app.dispatch.internal;

/**
 * Sentinels are compared by identity. Their names only affect toString.
 */
public final class LockFreeSymbols {
    private static final Object CONDITION_FALSE;
    private static final Object ALREADY_REMOVED;
    private static final Object LIST_EMPTY;
    private static final Object REMOVE_PREPARED;

    // A removed marker yields the node it wraps; anything else is taken as the node itself.
    public static final Node unwrap(Object value) {
        // Null passes through as null. Any other type throws ClassCastException.
        if (value instanceof RemovedRef) return ((RemovedRef)value).ref;
        return (Node)value;
    }

    public static final Object getConditionFalse() {
        return CONDITION_FALSE;
    }

    static {
        CONDITION_FALSE = new Symbol("CONDITION_FALSE");
        ALREADY_REMOVED = new Symbol("ALREADY_REMOVED");
        LIST_EMPTY = new Symbol("LIST_EMPTY");
        REMOVE_PREPARED = new Symbol("REMOVE_PREPARED");
    }
}
