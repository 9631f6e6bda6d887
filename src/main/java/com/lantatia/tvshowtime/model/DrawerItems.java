/*
 * Defines the fixed drawer entries as shared static instances, each id taken from its IDS ordinal
 * and paired with a drawable and a string resource; primary entries come first, then one
 * separator, then secondary entries.
 */
package com.lantatia.tvshowtime.model;

import com.lantatia.tvshowtime.R;

public class DrawerItems {
    /**
     * Negative, so it can never equal an IDS ordinal, which starts at zero.
     */
    public static final int CREATE_ACCOUNT = -10;
    /**
     * Reordering or inserting constants shifts the ordinals and so changes the ids of the items
     * built below.
     */
    public static enum IDS { PROFILE, AGENDA, TOWATCH, FEED, EXPLORE, SHOP, OFFLINE, SETTINGS, HELP, ABOUT };
    /**
     * These fields are static, non-final and shared, so a setCpt call on an item is seen
     * everywhere that item is shown.
     */
    public static DrawerItem PROFILE_ITEM = new DrawerItem(IDS.PROFILE.ordinal(), R.drawable.ic_drawer_profile, R.string.menu_profile, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem AGENDA_ITEM = new DrawerItem(IDS.AGENDA.ordinal(), R.drawable.ic_action_calendar, R.string.menu_agenda, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem TOWATCH_ITEM = new DrawerItem(IDS.TOWATCH.ordinal(), R.drawable.ic_drawer_unwatched, R.string.menu_towatch, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem FEED_ITEM = new DrawerItem(IDS.FEED.ordinal(), R.drawable.ic_action_import_export, R.string.menu_feed, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem EXPLORE_ITEM = new DrawerItem(IDS.EXPLORE.ordinal(), R.drawable.ic_action_group, R.string.menu_explore, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem SHOP_ITEM = new DrawerItem(IDS.SHOP.ordinal(), R.drawable.ic_drawer_shop, R.string.menu_shop, DrawerItem.TYPE.PRIMARY);
    public static DrawerItem OFFLINE_ITEM = new DrawerItem(IDS.OFFLINE.ordinal(), R.drawable.ic_drawer_offline, R.string.menu_offline, DrawerItem.TYPE.PRIMARY);

    /**
     * One shared separator instance whose id is null.
     */
    public static DrawerItem SEPARATOR = new DrawerItem(DrawerItem.TYPE.SEPARATOR);

    public static DrawerItem SETTINGS_ITEM = new DrawerItem(IDS.SETTINGS.ordinal(), R.drawable.ic_drawer_settings, R.string.menu_settings, DrawerItem.TYPE.SECONDARY);
    public static DrawerItem HELP_ITEM = new DrawerItem(IDS.HELP.ordinal(), R.drawable.ic_action_help, R.string.menu_help, DrawerItem.TYPE.SECONDARY);
    public static DrawerItem ABOUT_ITEM = new DrawerItem(IDS.ABOUT.ordinal(), R.drawable.ic_drawer_about, R.string.menu_about, DrawerItem.TYPE.SECONDARY);
}
