/*
 * Posted to the main looper when loading() is called off the main thread, so run() performs the
 * superclass loading() handling on the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$3
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;

    AgendaNotificationsSettingsFragment_$3(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_)
    {
        fragment = agendanotificationssettingsfragment_;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callLoading(fragment);
    }
}
