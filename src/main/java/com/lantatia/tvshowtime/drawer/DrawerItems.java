/*
 * Defines the fixed set of drawer entries: an enum of entry ids, one static DrawerItem per entry,
 * and two registries that the adapter reads. ITEMS gives the display order, which follows the
 * static block rather than the enum order. ITEM_MAP finds an entry by its enum ordinal, for
 * example TOWATCH maps to 1. Both registries hold the same objects, so a badge count set through
 * the map shows up in the list.
 */
package com.lantatia.tvshowtime.drawer;

import com.lantatia.tvshowtime.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawerItems {

	public enum IDS {
		AGENDA, TOWATCH, OFFLINE, MYSHOWS, EXPLORE, FRIENDS, NEWS, SEARCH, SETTINGS, HELP
	};

	/**
	 * These negative ids cannot collide with the enum ordinals, which run from 0 to 9.
	 */
	public static final int PROFILE = -1;
	public static final int CREATE_ACCOUNT = -10;
	/**
	 * The registry fields are declared above the item fields and the static block. That order
	 * ensures both collections already exist when addItem runs during class initialisation.
	 */
	public static ArrayList<DrawerItem> ITEMS = new ArrayList<DrawerItem>();
	public static Map<Integer, DrawerItem> ITEM_MAP = new HashMap<Integer, DrawerItem>();

	public static DrawerItem AGENDA_ITEM = new DrawerItem(IDS.AGENDA.ordinal(), R.drawable.drawer_btn_calendar,
			R.string.drawer_button_agenda);
	public static DrawerItem NEWS_ITEM = new DrawerItem(IDS.NEWS.ordinal(), R.drawable.drawer_btn_news,
			R.string.drawer_button_news);
	public static DrawerItem TOWATCH_ITEM = new DrawerItem(IDS.TOWATCH.ordinal(), R.drawable.drawer_btn_towatch,
			R.string.drawer_button_towatch);
	public static DrawerItem OFFLINE_ITEM = new DrawerItem(IDS.OFFLINE.ordinal(), R.drawable.drawer_btn_offline,
			R.string.drawer_button_offline);
	public static DrawerItem MYSHOWS_ITEM = new DrawerItem(IDS.MYSHOWS.ordinal(), R.drawable.drawer_btn_myshows,
			R.string.drawer_button_myshows);
	public static DrawerItem EXPLORE_ITEM = new DrawerItem(IDS.EXPLORE.ordinal(), R.drawable.drawer_btn_explore,
			R.string.drawer_button_explore);
	public static DrawerItem FRIENDS_ITEM = new DrawerItem(IDS.FRIENDS.ordinal(), R.drawable.drawer_btn_friends,
			R.string.drawer_button_friends);
	public static DrawerItem SEARCH_ITEM = new DrawerItem(IDS.SEARCH.ordinal(), R.drawable.abs__ic_search,
			R.string.drawer_button_search);
	/**
	 * Passing false makes this a secondary entry, drawn in the smaller style.
	 */
	public static DrawerItem SETTINGS_ITEM = new DrawerItem(IDS.SETTINGS.ordinal(), R.drawable.drawer_btn_settings,
			R.string.drawer_button_settings, false);
	public static DrawerItem HELP_ITEM = new DrawerItem(IDS.HELP.ordinal(), R.drawable.drawer_btn_help,
			R.string.drawer_button_help, false);

	private static void addItem(DrawerItem item) {
		ITEMS.add(item);
		// If an id were repeated, the map would keep only the last item while the list would keep
		// both.
		ITEM_MAP.put(item.id, item);
	}

	static {
		// The order of these calls sets the order of the rows in the drawer.
		addItem(AGENDA_ITEM);
		addItem(TOWATCH_ITEM);
		addItem(MYSHOWS_ITEM);
		addItem(EXPLORE_ITEM);
		addItem(FRIENDS_ITEM);
		addItem(NEWS_ITEM);
		addItem(SEARCH_ITEM);
		addItem(SETTINGS_ITEM);
		addItem(HELP_ITEM);
	}
}
