/*
 * Carries a reference to an androidx DialogFragment, fixed at construction and read back through
 * getFragment.
 */
package com.lantatia.tvshowtime.event;

import androidx.fragment.app.DialogFragment;

public class DismissDialogEvent {
    private DialogFragment fragment;

    public DismissDialogEvent(DialogFragment fragment) {
        this.fragment = fragment;
    }

    public DialogFragment getFragment() {
        return fragment;
    }
}
