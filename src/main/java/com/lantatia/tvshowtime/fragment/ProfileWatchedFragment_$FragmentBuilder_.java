/*
 * Builds ProfileWatchedFragment_ instances through chained setters that store userId and
 * userParcel in an argument bundle, under the keys the fragment reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProfileWatchedFragment_$FragmentBuilder_
		extends FragmentBuilder<ProfileWatchedFragment_$FragmentBuilder_, ProfileWatchedFragment>
{
	@Override
	public ProfileWatchedFragment build() {
		ProfileWatchedFragment_ fragment_ = new ProfileWatchedFragment_();
		// Hands the filled bundle to the new fragment, and each build() returns a new instance.
		fragment_.setArguments(args);
		return fragment_;
	}

	public ProfileWatchedFragment_$FragmentBuilder_ userId(Integer userId) {
		args.putSerializable("userId", userId);
		return this;
	}

	public ProfileWatchedFragment_$FragmentBuilder_ userParcel(Parcelable userParcel) {
		args.putParcelable("userParcel", userParcel);
		return this;
	}

}
