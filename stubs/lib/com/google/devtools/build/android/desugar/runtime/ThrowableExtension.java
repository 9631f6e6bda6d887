// Stand-in for the desugar runtime (not served by any registry).
// Backport helper for Throwable: prints the stack trace through Throwable itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable receiver) {
        receiver.printStackTrace();
    }
}
