/*
 * Hosts the account creation fragment and closes with RESULT_OK once the application reports a
 * changed user.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.CreateAccountFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_tz)
public class CreateAccountActivity extends TZSupportActivity implements TVShowTimeApplication.OnUserChangeListener{

    @Override
    public void load() {
        loadFragment(CreateAccountFragment_.builder().build(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load();
    }

    @Override
    public void onResume() {
        // Listens for user changes only while in the foreground; onPause detaches the listener.
        super.onResume();
        app.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        app.detach(this);
    }

    /**
     * Failures and in-progress changes keep the screen open.
     */
    @Override
    public void onUserFailed() {
    }

    @Override
    public void onUserChanging() {
    }

    @Override
    public void onUserChanged(final RestUser user) {
        // Any reported change ends the screen and reports success to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
