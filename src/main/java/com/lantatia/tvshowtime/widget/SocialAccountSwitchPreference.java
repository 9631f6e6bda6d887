package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * Switch row for one linked social account. The settings screen drives its state: a click flips
 * the switch, and the screen sets it back until linking or unlinking has really happened.
 */
public class SocialAccountSwitchPreference extends SwitchPreference {

    public SocialAccountSwitchPreference(Context context) {
        super(context);
    }

    public SocialAccountSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialAccountSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
