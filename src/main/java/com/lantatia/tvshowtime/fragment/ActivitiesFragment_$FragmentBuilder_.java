/*
 * Builds an ActivitiesFragment by creating an ActivitiesFragment_ and handing it the arguments
 * collected by the FragmentBuilder base.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class ActivitiesFragment_$FragmentBuilder_ extends FragmentBuilder<ActivitiesFragment_$FragmentBuilder_, ActivitiesFragment> {

    @Override
    public ActivitiesFragment build() {
        ActivitiesFragment_ fragment_ = new ActivitiesFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
