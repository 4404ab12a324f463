/*
 * Abstract base; subclasses implement decideOrGet, which takes the affected object and returns an
 * Object.
 */
package app.dispatch.internal;

/**
 * An operation that other threads can finish on its owner's behalf.
 */
public abstract class Descriptor {

    public abstract Object decideOrGet(Object affected);
}
