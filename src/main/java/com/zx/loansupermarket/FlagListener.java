package com.zx.loansupermarket;

public interface FlagListener {
    void onToggle(boolean enabled);

    final class DefaultImpls {
        /**
         * An empty body, so delegating to it ignores the toggle.
         */
        public static void onToggle(FlagListener listener, boolean enabled) {}
    }
}
