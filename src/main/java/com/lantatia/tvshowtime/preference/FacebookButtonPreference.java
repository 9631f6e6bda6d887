package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.widget.LoginButton;

/**
 * Extends Preference directly instead of ButtonPreference, because the row is a LoginButton that
 * takes the preference's XML attributes itself.
 */
public class FacebookButtonPreference extends Preference {

    @SuppressWarnings("unused")
    private static final String TAG = FacebookButtonPreference.class
	    .getSimpleName();

    private LoginButton button;

    public FacebookButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
	button = new LoginButton(context, attrs);
    }

    public FacebookButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
	button = new LoginButton(context, attrs);
    }

    public FacebookButtonPreference(Context context) {
	super(context);
	button = new LoginButton(context);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
	// Called by hand because the button is created in code rather than inflated. It runs again on
	// every getView call.
	button.onFinishInflate();
	return button;
    }

    public LoginButton getButton() {
	return button;
    }
}
