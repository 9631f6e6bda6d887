/*
 * Captures the three arguments of an onLoaded call made off the main thread, with nb holding
 * totalPage, and replays them to the superclass onLoaded once the main handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$6
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;
    final int key;
    final int page;
    final int nb;

    AgendaNotificationsSettingsFragment_$6(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_, int i, int j, int k)
    {
        fragment = agendanotificationssettingsfragment_;
        key = i;
        page = j;
        nb = k;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callOnLoaded(fragment, key, page, nb);
    }
}
