/*
 * Creates a FacebookTabFragment_ and gives it the arguments bundle gathered through the inherited
 * FragmentBuilder, so callers receive the wired subclass.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class FacebookTabFragment_$FragmentBuilder_ extends FragmentBuilder<FacebookTabFragment_$FragmentBuilder_, FacebookTabFragment> {

    @Override
    public FacebookTabFragment build() {
        FacebookTabFragment_ fragment_ = new FacebookTabFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
