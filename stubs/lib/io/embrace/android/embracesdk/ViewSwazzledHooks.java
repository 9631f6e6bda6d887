// Stand-in for the Embrace SDK (not served by any registry).
// Click hook the instrumented listeners call before their own onClick; does nothing here.
package io.embrace.android.embracesdk;

import android.view.View;

public final class ViewSwazzledHooks {
    private ViewSwazzledHooks() {
    }

    public static final class OnClickListener {
        private OnClickListener() {
        }

        public static void _preOnClick(View.OnClickListener listener, View view) {
        }
    }
}
