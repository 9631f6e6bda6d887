/*
 * Builder that creates a TZPreferenceFragment_, attaches the builder's argument bundle with
 * setArguments, and returns the result typed as TZPreferenceFragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class TZPreferenceFragment_$FragmentBuilder_
        extends FragmentBuilder<TZPreferenceFragment_$FragmentBuilder_, TZPreferenceFragment> {

    public TZPreferenceFragment_$FragmentBuilder_() {
    }

    @Override
    public TZPreferenceFragment build() {
        TZPreferenceFragment_ fragment_ = new TZPreferenceFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
