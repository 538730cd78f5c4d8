// Stand-in for Play services' precondition checks (not served by any registry).
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
