// Stand-in for the Embrace SDK (not served by any registry).
// Runs an action that may throw a checked exception, rethrowing it unchecked.
package io.embrace.android.embracesdk.utils.exceptions;

public final class Unchecked {
    private Unchecked() {
    }

    public interface CheckedRunnable {
        void run() throws Exception;
    }

    public static void wrap(CheckedRunnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
