/*
 * Builder that creates a SuggestedTabFragment_, attaches the argument bundle the builder has
 * collected through setArguments, and returns the result typed as SuggestedTabFragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class SuggestedTabFragment_$FragmentBuilder_
        extends FragmentBuilder<SuggestedTabFragment_$FragmentBuilder_, SuggestedTabFragment> {

    public SuggestedTabFragment_$FragmentBuilder_() {
    }

    @Override
    public SuggestedTabFragment build() {
        SuggestedTabFragment_ fragment_ = new SuggestedTabFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
