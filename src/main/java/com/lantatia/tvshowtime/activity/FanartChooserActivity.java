/*
 * Shows a fanart show picker: it takes a wrapped show list and a user id as extras and loads
 * ShowChooserFragment_ with them on a new intent.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ShowChooserFragment_;
import com.lantatia.tvshowtime.model.RestShow;
import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;

@EActivity(R.layout.activity_fragment)
public class FanartChooserActivity extends TZChildSupportActivity{

    /**
     * Both fields come from the launch extras and survive recreation through saved instance state.
     */
    @Extra
    @InstanceState
    Parcelable showsParcel;
    @Extra
    @InstanceState
    Integer userId;

    @Override
    protected void onNewIntent(Intent intent) {
        String analyticsCode = "/select_show/fanart";
        super.onNewIntent(intent);
        // Parcels.unwrap expects showsParcel to wrap an ArrayList<RestShow>; false is passed as
        // force.
        loadFragment(ShowChooserFragment_.builder()
                .userId(userId)
                .shows(Parcels.<ArrayList<RestShow>>unwrap(showsParcel))
                .analytics(analyticsCode)
                .build(), false);
    }

}
