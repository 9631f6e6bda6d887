/*
 * Builds a ShowListsFragment_ whose arguments bundle holds the values set on the builder.
 * userParcel stores its parcel under USER_PARCEL_ARG, and the fragment reads it back from its
 * arguments in onCreate.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShowListsFragment_$FragmentBuilder_
    extends FragmentBuilder<ShowListsFragment_$FragmentBuilder_, ShowListsFragment>
{


    @Override
    public ShowListsFragment build() {
        ShowListsFragment_ fragment_ = new ShowListsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ShowListsFragment_$FragmentBuilder_ userParcel(Parcelable userParcel) {
        args.putParcelable(ShowListsFragment_.USER_PARCEL_ARG, userParcel);
        return this;
    }
}
