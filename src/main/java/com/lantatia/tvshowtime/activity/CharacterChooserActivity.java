/*
 * Activity that shows a ShowChooserFragment_ for choosing a show. It is given a parcelled show
 * list and a user id as extras, and both are also kept as instance state. The fragment is built
 * only in onNewIntent.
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
public class CharacterChooserActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    Parcelable showsParcel;
    @Extra
    @InstanceState
    Integer userId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The Parceler wrapper is unwrapped to ArrayList<RestShow>, and "/select_show/character"
        // is passed as the fragment's analytics value.
        loadFragment(ShowChooserFragment_.builder().userId(userId)
                        .shows(Parcels.<ArrayList<RestShow>>unwrap(showsParcel)).analytics("/select_show/character")
                        .build(),
                false);

    }
}
