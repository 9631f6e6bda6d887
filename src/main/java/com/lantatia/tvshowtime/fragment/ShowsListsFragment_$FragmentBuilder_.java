/*
 * Creates a ShowsListsFragment_ whose arguments carry an optional user parcel under "userParcel",
 * the key the fragment reads during onCreate.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShowsListsFragment_$FragmentBuilder_
		extends FragmentBuilder<ShowsListsFragment_$FragmentBuilder_, ShowsListsFragment> {

	@Override
	public ShowsListsFragment build() {
		ShowsListsFragment_ fragment_ = new ShowsListsFragment_();
		fragment_.setArguments(args);
		return fragment_;
	}

	public ShowsListsFragment_$FragmentBuilder_ userParcel(Parcelable userParcel) {
		args.putParcelable("userParcel", userParcel);
		return this;
	}

}
