/*
 * Creates a FriendsFragment_ and gives it the argument Bundle gathered by the inherited builder
 * methods, then returns it.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class FriendsFragment_$FragmentBuilder_ extends FragmentBuilder<FriendsFragment_$FragmentBuilder_, FriendsFragment> {

    @Override
    public FriendsFragment build() {
        FriendsFragment_ fragment_ = new FriendsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
