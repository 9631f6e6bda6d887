/*
 * Builder that creates a TutorialSlidePageFragment_ and attaches the argument bundle. The slide
 * ids are not set this way, so mHead, mContent and mImage stay zero unless they are restored from
 * saved state.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class TutorialSlidePageFragment_$FragmentBuilder_
        extends FragmentBuilder<TutorialSlidePageFragment_$FragmentBuilder_, TutorialSlidePageFragment> {

    public TutorialSlidePageFragment_$FragmentBuilder_() {
    }

    @Override
    public TutorialSlidePageFragment build() {
        TutorialSlidePageFragment_ tutorialSlidePageFragment_ = new TutorialSlidePageFragment_();
        tutorialSlidePageFragment_.setArguments(args);
        return tutorialSlidePageFragment_;
    }
}
