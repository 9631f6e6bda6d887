/*
 * Fluent builder for StoryFragment: storyId and storyParcel store values in the inherited args
 * Bundle under the keys StoryFragment_ reads, and build returns a StoryFragment_ carrying those
 * arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class StoryFragment_$FragmentBuilder_
    extends FragmentBuilder<StoryFragment_$FragmentBuilder_, StoryFragment>
{


    @Override
    public StoryFragment build() {
        StoryFragment_ fragment_ = new StoryFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * Calling a setter again replaces the earlier value stored under its key.
     */
    public StoryFragment_$FragmentBuilder_ storyId(String storyId) {
        args.putString("storyId", storyId);
        return this;
    }

    public StoryFragment_$FragmentBuilder_ storyParcel(Parcelable storyParcel) {
        args.putParcelable("storyParcel", storyParcel);
        return this;
    }

}
