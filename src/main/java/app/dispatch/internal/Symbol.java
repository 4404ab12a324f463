/*
 * Named marker compared by reference, like UNDECIDED; its name only feeds toString.
 */
package app.dispatch.internal;

public final class Symbol {
    private final String symbol;

    public Symbol(String symbol) {
        super();
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return this.symbol;
    }
}
