/*
 * Declares a toggle callback whose default body forwards to DefaultImpls, which does nothing.
 */
package com.zx.loansupermarket;

public interface FlagListener {
    default void onToggle(boolean enabled) {
        DefaultImpls.onToggle(this, enabled);
    }

    final class DefaultImpls {
        public static void onToggle(FlagListener listener, boolean enabled) {}
    }
}
