/*
 * Carries a network-error reason and exception from a background thread, so that when the
 * main-thread handler runs it, the fragment's superclass networkError handling happens on the UI
 * thread.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$1
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;
    final String title;
    final Exception e;

    AgendaNotificationsSettingsFragment_$1(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_, String s, Exception exception)
    {
        fragment = agendanotificationssettingsfragment_;
        title = s;
        e = exception;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callNetworkError(fragment, title, e);
    }
}
