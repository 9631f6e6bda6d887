// Stand-in for Arrow (fernandocejas) (not served by any registry).
// Argument checks: checkNotNull throws NullPointerException with the message for a null reference.
package com.fernandocejas.arrow.checks;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
