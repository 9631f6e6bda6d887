/*
 * Builds a Tutorial_P0_ fragment carrying the builder's argument bundle, returning it typed as
 * Tutorial_P0.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class Tutorial_P0_$FragmentBuilder_
    extends FragmentBuilder<Tutorial_P0_$FragmentBuilder_, Tutorial_P0>
{


    @Override
    public Tutorial_P0 build() {
        Tutorial_P0_ fragment_ = new Tutorial_P0_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
