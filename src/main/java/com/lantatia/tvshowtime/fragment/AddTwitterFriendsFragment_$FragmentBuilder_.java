/*
 * Builds an AddTwitterFriendsFragment_ and attaches the builder's argument bundle to it, so
 * callers receive the subclass with AndroidAnnotations wiring rather than the plain fragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class AddTwitterFriendsFragment_$FragmentBuilder_
    extends FragmentBuilder<AddTwitterFriendsFragment_$FragmentBuilder_, AddTwitterFriendsFragment>
{


    @Override
    public AddTwitterFriendsFragment build() {
        AddTwitterFriendsFragment_ fragment_ = new AddTwitterFriendsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
