/*
 * Posted to the main looper when loaded() is called off the main thread, so run() performs the
 * superclass loaded() handling on the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$2
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;

    AgendaNotificationsSettingsFragment_$2(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_)
    {
        fragment = agendanotificationssettingsfragment_;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callLoaded(fragment);
    }
}
