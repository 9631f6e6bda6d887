/*
 * Captures all four arguments of an onError call made off the main thread, with nb holding the
 * status code, and replays them to the superclass onError once the main handler runs it on the UI
 * thread.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$5
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;
    final int key;
    final int page;
    final int nb;
    final Exception e;

    AgendaNotificationsSettingsFragment_$5(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_, int i, int j, int k, Exception exception)
    {
        fragment = agendanotificationssettingsfragment_;
        key = i;
        page = j;
        nb = k;
        e = exception;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callOnError(fragment, key, page, nb, e);
    }
}
