/*
 * Settings button that asks before logging out: each tap shows a newly built dialog from
 * LogoutDialogBuilder_, fetched for the current context. Clicks arrive because ButtonPreference
 * registers this class as the button's listener.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;

public class LogoutButtonPreference extends ButtonPreference {

    private static final String TAG = LogoutButtonPreference.class
	    .getSimpleName();

    public LogoutButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
    }

    public LogoutButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public LogoutButtonPreference(Context context) {
	super(context);
    }

    @Override
    public void onClick(View v) {
	LogoutDialogBuilder_.getInstance_(getContext()).build().show();
    }

}
