/*
 * Settings button that opens the email signup screen. Before each display it adds a leading icon,
 * icon padding and four-sided padding from dimension resources, then lets ButtonPreference return
 * its shared button.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.activity.EmailSignupActivity_;

public class CreateLoginButtonPreference extends ButtonPreference {

    public CreateLoginButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
    }

    public CreateLoginButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public CreateLoginButtonPreference(Context context) {
	super(context);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
	// These setters run on every getView call and set the same values each time, so repeating them
	// leaves the button as it was. Padding is given in left, top, right, bottom order.
	getButton().setCompoundDrawablesWithIntrinsicBounds(
		2130837987, 0, 0, 0);
	getButton().setCompoundDrawablePadding(
		getContext().getResources().getDimensionPixelSize(
			2131427411));
	getButton().setPadding(
		getContext().getResources().getDimensionPixelSize(
			2131427413),
		getContext().getResources().getDimensionPixelSize(
			2131427415),
		getContext().getResources().getDimensionPixelSize(
			2131427414),
		getContext().getResources().getDimensionPixelSize(
			2131427412));
	return super.getView(convertView, parent);
    }

    @Override
    public void onClick(View v) {
	// Starts the signup activity for a result with request code 4, so the code that handles the
	// result must check for that same value.
	EmailSignupActivity_.intent(getContext())
		.startForResult(4);
    }

}
