/*
 * Builds the subclass AgendaNotificationsSettingsFragment_ rather than the base class, so the
 * returned fragment gets view binding and main-thread callbacks, with the builder's args Bundle as
 * its arguments.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class AgendaNotificationsSettingsFragment_$FragmentBuilder_ extends FragmentBuilder<AgendaNotificationsSettingsFragment_$FragmentBuilder_, AgendaNotificationsSettingsFragment>
{

    @Override
    public AgendaNotificationsSettingsFragment build()
    {
        AgendaNotificationsSettingsFragment_ fragment_ = new AgendaNotificationsSettingsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
