package app.dispatch.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Descriptor that reaches a consensus on the outcome of its operation.
 */
public abstract class ConsensusNode extends Descriptor {
    public static final Companion companion = new Companion(null);

    /**
     * The field "consensus" starts at UNDECIDED and changes at most once, to the first value passed
     * through decide.
     */
    private static final AtomicReferenceFieldUpdater<ConsensusNode, Object> UPDATER;
    private static final Object UNDECIDED;

    // Updated through UPDATER, which looks this field up by name.
    private volatile Object consensus = Companion.undecidedOf(companion);

    static {
        // The field has to stay a volatile Object named "consensus", or newUpdater throws when the
        // class loads.
        UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "consensus");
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
        return !decide(affected) ? consensus : affected;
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
        Object current = consensus;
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
