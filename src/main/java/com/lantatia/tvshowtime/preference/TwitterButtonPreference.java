/*
 * Settings button that toggles the current user's Twitter link. isEnabled is overridden to mean
 * "the user has a Twitter account", and that one test drives both the label chosen in getView and
 * the branch taken in onClick. Linked users get a confirmation dialog before disconnecting, and
 * everyone else starts the connect flow.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TwitterUtil_;

public class TwitterButtonPreference extends ButtonPreference {

    @SuppressWarnings("unused")
    private static final String TAG = TwitterButtonPreference.class
	    .getSimpleName();

    /**
     * Field initializers run after the superclass constructors return, so app is null while
     * ButtonPreference.init runs. Nothing called during construction may use isEnabled.
     */
    TVShowTimeApplication app = ((TVShowTimeApplication) getContext()
	    .getApplicationContext());

    public TwitterButtonPreference(Context context) {
	super(context);
    }

    public TwitterButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public TwitterButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
    }

    @Override
    public boolean isEnabled() {
	// A null user counts as not linked, so the method returns false instead of throwing.
	return app.getUser() != null
		&& app.getUser().hasTwitterAccount();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
	getButton().setCompoundDrawablesWithIntrinsicBounds(
		2130838346, 0, 0, 0);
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
	// The label shows the link state at render time. onClick checks isEnabled again, so a tap acts
	// on the current state even if the label is out of date.
	if (isEnabled())
	    getButton().setText(
		    getContext().getString(2131691021));
	else
	    getButton().setText(getContext().getString(2131689768));
	return super.getView(convertView, parent);
    }

    @Override
    public void onClick(View v) {
	if (isEnabled()) {
	    // Only the positive button has a callback, so the negative button just closes the dialog
	    // without disconnecting.
	    new MaterialDialog.Builder(getContext())
		    .title(2131689831)
		    .content(2131689830)
		    .positiveText(2131691021)
		    .negativeText(2131689653)
		    .callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
			    TwitterUtil_.getInstance_(getContext()).doDisconnect();
			}
		    }).build().show();
	} else {
	    // The connect flow receives the fixed string "settings" as its second argument.
	    TwitterUtil_.getInstance_(getContext()).connect(getContext(),
	    	"settings");
	}
    }

}
