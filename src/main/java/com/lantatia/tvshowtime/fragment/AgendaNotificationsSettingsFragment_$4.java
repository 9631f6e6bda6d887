/*
 * Holds the entityId and pageId of an onLoading call made off the main thread as key and page, and
 * hands both to the superclass onLoading once the main handler runs it.
 */
package com.lantatia.tvshowtime.fragment;

class AgendaNotificationsSettingsFragment_$4
    implements Runnable
{

    final AgendaNotificationsSettingsFragment_ fragment;
    final int key;
    final int page;

    AgendaNotificationsSettingsFragment_$4(AgendaNotificationsSettingsFragment_ agendanotificationssettingsfragment_, int i, int j)
    {
        fragment = agendanotificationssettingsfragment_;
        key = i;
        page = j;
    }

    @Override
    public void run()
    {
        AgendaNotificationsSettingsFragment_.callOnLoading(fragment, key, page);
    }
}
