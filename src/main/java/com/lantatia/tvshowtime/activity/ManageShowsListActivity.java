package com.lantatia.tvshowtime.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ManageShowsListsFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

/**
 * Lets a user create and edit their show lists. The user comes in the userParcel extra.
 */
@EActivity(R.layout.activity_tz)
public class ManageShowsListActivity extends TZChildSupportActivity {

    @InstanceState
    @Extra
    public Parcelable userParcel;

    /**
     * The lists may change here, so the caller is always told to refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
    }

    /**
     * false keeps this fragment off the back stack, so back leaves the activity.
     */
    @Override
    public void load() {
        loadFragment(ManageShowsListsFragment_.builder().userParcel(userParcel).build(), false);
    }
}
