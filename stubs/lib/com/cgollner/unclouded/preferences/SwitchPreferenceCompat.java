// Stand-in for Unclouded SwitchPreferenceCompat (not served by any registry).
// A platform (android.preference) switch preference, as the app's PreferenceFragment screens use it.
package com.cgollner.unclouded.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

@SuppressWarnings("deprecation")
public class SwitchPreferenceCompat extends SwitchPreference {

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
