// Stand-in for Bridge (livefront) (not served by any registry).
// Hands each save and restore to the SavedStateHandler given at initialisation, with the Bundle
// itself (nothing is kept aside, so clear has nothing to drop).
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;

public final class Bridge {
    private static SavedStateHandler handler;

    private Bridge() {
    }

    public static synchronized void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }

    public static void saveInstanceState(Object target, Bundle state) {
        SavedStateHandler h = handler();
        if (h != null && state != null) {
            h.saveInstanceState(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        SavedStateHandler h = handler();
        if (h != null && state != null) {
            h.restoreInstanceState(target, state);
        }
    }

    public static void clear(Object target) {
    }

    private static synchronized SavedStateHandler handler() {
        return handler;
    }
}
