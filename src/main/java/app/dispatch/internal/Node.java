package app.dispatch.internal;

/**
 * An entry of a lock-free list.
 */
public class Node {
}
