/*
 * Creates a TwitterTabFragment_ for callers and hands it the argument bundle collected by the
 * FragmentBuilder base class before returning it.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class TwitterTabFragment_$FragmentBuilder_
    extends FragmentBuilder<TwitterTabFragment_$FragmentBuilder_, TwitterTabFragment>
{


    @Override
    public TwitterTabFragment build() {
        TwitterTabFragment_ fragment_ = new TwitterTabFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
