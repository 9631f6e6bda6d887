/*
 * Hosts a single fragment built from the user parcel that the activity received, and plays zoom
 * animations on entry and on back navigation. onCreate routes through onNewIntent, so the first
 * launch and any later intent both load the fragment the same way. The parcel is kept across
 * restarts, and the unwrapped user is cached once.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ShowListsFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.parceler.Parcels;

@EActivity(R.layout.activity_show_lists)
public class ShowListsActivity extends TZSupportActivity {

    @InstanceState
    @Extra
    Parcelable userParcel;

    private RestUser user;

    @Override
    @OptionsItem
    void homeSelected() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry animation must be set right after super.onCreate so it replaces the default
        // transition for this launch.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The parcel is unwrapped only once; later intents keep the first user even if userParcel
        // changes, while the fragment always receives the current parcel.
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
        }
        // false keeps this fragment off the back stack, so back closes the activity instead of
        // revealing an empty container.
        loadFragment(ShowListsFragment_.builder()
                .userParcel(userParcel)
                .build(), false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the reverse zoom applies to the finishing transition.
        overridePendingTransition(R.anim.zoom_back_enter,
                R.anim.zoom_back_exit);
    }
}
