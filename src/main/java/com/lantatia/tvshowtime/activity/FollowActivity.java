/*
 * Child screen that wraps a single FollowFragment_, passing it the following and followers parcels
 * it received.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.FollowFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class FollowActivity extends TZChildSupportActivity {

	/**
	 * Each parcel comes from an intent extra and is also kept in saved state across recreation.
	 */
	@Extra
	@InstanceState
	Parcelable followingParcel;
	@Extra
	@InstanceState
	Parcelable followersParcel;
	
	@Override
	protected void load() {
		loadFragment(FollowFragment_.builder().followersParcel(followersParcel).followingParcel(followingParcel).build(), false);
	}

}
