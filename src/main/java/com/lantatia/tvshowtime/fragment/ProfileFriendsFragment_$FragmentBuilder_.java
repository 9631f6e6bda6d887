/*
 * Fluent builder that puts a user parcel and/or a user id into the argument bundle and creates the
 * fragment with those arguments, under the same keys that ProfileFriendsFragment_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProfileFriendsFragment_$FragmentBuilder_
    extends FragmentBuilder<ProfileFriendsFragment_$FragmentBuilder_, ProfileFriendsFragment>
{


    @Override
    public ProfileFriendsFragment build() {
        // The generated subclass is created, so that its injection and main-thread overrides take
        // effect.
        ProfileFriendsFragment_ fragment_ = new ProfileFriendsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ProfileFriendsFragment_$FragmentBuilder_ userParcel(Parcelable userParcel) {
        args.putParcelable("userParcel", userParcel);
        return this;
    }

    public ProfileFriendsFragment_$FragmentBuilder_ userId(Integer userId) {
        args.putSerializable("userId", userId);
        return this;
    }

}
