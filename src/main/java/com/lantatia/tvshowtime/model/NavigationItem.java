package com.lantatia.tvshowtime.model;

/**
 * One tab of the bottom bar: its icon and label resources and its unread count.
 */
public class NavigationItem {

	private NavigationItems.IDS id;
	private int icon = 0;
	private int name = 0;
	private int cpt = 0;

	public NavigationItem(NavigationItems.IDS id, int icon, int name) {
		this.id = id;
		this.icon = icon;
		this.name = name;
	}

	public NavigationItems.IDS getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}

	public int getCpt() {
		return cpt;
	}

	public void setCpt(int cpt) {
		this.cpt = cpt;
	}
}
