package app.dispatch.internal;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Descriptor that reaches a consensus on the outcome of its operation.
 */
public abstract class ConsensusNode extends Descriptor {
    public static final Companion companion = new Companion(null);

    /**
     * The field "a" starts at UNDECIDED and changes at most once, to the first value passed
     * through decide.
     */
    private static final AtomicReferenceFieldUpdater<ConsensusNode, Object> UPDATER;
    private static final Object UNDECIDED;

    // Updated through UPDATER, which looks this field up by name.
    private volatile Object a = Companion.undecidedOf(companion);

    static {
        // The field has to stay a volatile Object named "a", or newUpdater throws when the class
        // loads.
        AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "a");
        Intrinsics.checkExpressionValueIsNotNull(updater, "AtomicReferenceFieldUpda\u2026class.java, \"_consensus\")");
        UPDATER = updater;
        // UNDECIDED is checked by reference, so no other object can stand for it.
        UNDECIDED = new Symbol("UNDECIDED");
    }

    public static final AtomicReferenceFieldUpdater getUpdater() {
        return UPDATER;
    }

    public static final Object getUndecided() {
        return UNDECIDED;
    }

    /**
     * If this thread loses the race, it returns the value the winner stored. That value is never
     * UNDECIDED.
     */
    private final Object resolve(Object affected) {
        return !decide(affected) ? a : affected;
    }

    public abstract Object peek();

    public abstract void complete(Object affected, Object next);

    /**
     * Only the first successful caller gets true. Passing UNDECIDED is rejected, so the field can
     * never be reset.
     */
    public final boolean decide(Object decision) {
        if (decision == Companion.undecidedOf(companion)) {
            throw new IllegalStateException("Check failed.");
        }
        return Companion.updaterOf(companion).compareAndSet(this, Companion.undecidedOf(companion), decision);
    }

    @Override
    public final Object decideOrGet(Object affected) {
        Object current = a;
        if (current == Companion.undecidedOf(companion)) {
            current = resolve(peek());
        }
        complete(affected, current);
        return current;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public static final Object undecidedOf(Companion companion) {
            return companion.undecided();
        }

        private final AtomicReferenceFieldUpdater<ConsensusNode, Object> updater() {
            return ConsensusNode.getUpdater();
        }

        private final Object undecided() {
            return ConsensusNode.getUndecided();
        }

        public static final AtomicReferenceFieldUpdater updaterOf(Companion companion) {
            return companion.updater();
        }
    }
}
