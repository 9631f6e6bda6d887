/*
 * Shows and hides the soft keyboard for a view through the system input method manager, and does
 * nothing when that service is unavailable.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class ImeUtils {

    private ImeUtils() {
    }

    /**
     * SHOW_IMPLICIT marks the request as not made explicitly by the user.
     */
    public static void showIme(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the soft keyboard open for the view's window.
     */
    public static void hideIme(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
