/*
 * A sign-up screen that follows the application's user-change callbacks while it is in the
 * foreground. It shows a loading view while the user changes, hides it on failure, and on success
 * finishes with RESULT_OK.
 */
package com.lantatia.tvshowtime.activity;

import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.EmailSignUpView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_email_signup)
public class EmailSignupActivity extends TZSupportActivity implements TVShowTimeApplication.OnUserChangeListener {

	@EventBusGreenRobot
	public EventBus bus;
	@ViewById
	public EmailSignUpView signupView;
	@ViewById
	public View loading;
	
	@Override
	public void load() {
	}

	@UiThread
	public void loading() {
		// Marked @UiThread, so listener callbacks may call this from any thread.
		loading.setVisibility(View.VISIBLE);
	}
	
	@UiThread
	public void loaded() {
		loading.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching in onPause, paired with attaching in onResume, means user callbacks arrive
		// only while this screen is in front.
		app.detach(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		app.attach(this);
	}

	@Override
	public void onUserChanged(RestUser user) {
		loaded();
		// RESULT_OK lets the activity that started this screen for a result see that a user was
		// set.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onUserChanging() {
		loading();
	}

	@Override
	public void onUserFailed() {
		loaded();
	}

}
