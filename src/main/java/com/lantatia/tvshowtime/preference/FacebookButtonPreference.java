/*
 * Settings row that shows the Facebook SDK LoginButton in place of a normal preference view.
 * Unlike ButtonPreference, it creates the button from the same AttributeSet, so the XML attributes
 * reach both the preference and the button. getView always returns that one instance, and
 * getButton exposes it to callers.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.login.widget.LoginButton;

public class FacebookButtonPreference extends Preference {

    @SuppressWarnings("unused")
    private static final String TAG = FacebookButtonPreference.class
	    .getSimpleName();

    private LoginButton button;

    public FacebookButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
	// defStyle goes only to the preference, while the LoginButton gets just context and attrs.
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
	return button;
    }

    public LoginButton getButton() {
	return button;
    }
}
