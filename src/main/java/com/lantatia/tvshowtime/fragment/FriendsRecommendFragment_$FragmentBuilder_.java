/*
 * Creates a FriendsRecommendFragment_ through build(), handing it the arguments bundle collected
 * on this builder as its fragment arguments.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class FriendsRecommendFragment_$FragmentBuilder_
    extends FragmentBuilder<FriendsRecommendFragment_$FragmentBuilder_,FriendsRecommendFragment>
{


    @Override
    public FriendsRecommendFragment build() {
        FriendsRecommendFragment_ fragment_ = new FriendsRecommendFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
