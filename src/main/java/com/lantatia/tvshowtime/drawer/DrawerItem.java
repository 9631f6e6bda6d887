/*
 * Holds one navigation drawer entry: its id, drawable and string resource ids, whether it is
 * primary, and an optional count badge.
 */
package com.lantatia.tvshowtime.drawer;

public class DrawerItem {

	int id;
	int icon;
	int name;
	boolean primary;
	/**
	 * A null cpt hides the badge in DrawerItemView.bind.
	 */
	Integer cpt;

	public DrawerItem(int id, int icon, int name, boolean primary) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.primary = primary;
	}

	public DrawerItem(int id, int icon, int name) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.primary = true;
	}

	public int getId() {
		return id;
	}
}
