/*
 * Shows a user's shows lists by loading ShowsListsFragment_ with the userParcel extra.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ShowsListsFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_fragment)
public class ShowsListActivity extends TZSupportActivity {

    /**
     * Filled from the launch extras and kept across recreation via saved state.
     */
    @Extra
    @InstanceState
    Parcelable userParcel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling onNewIntent with the launch intent makes the first load and later new intents
        // take one path, loading the fragment once on create.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFragment(ShowsListsFragment_.builder().userParcel(userParcel).build(), false);
    }

}
