/*
 * Holds one navigation drawer entry: an id, icon and label resource ids, a TYPE kind and a mutable
 * counter.
 */
package com.lantatia.tvshowtime.model;

public class DrawerItem {
	public static enum TYPE {
		PRIMARY, SECONDARY, SEPARATOR
	};

	private Integer id;
	private int icon = 0;
	private int name = 0;
	private TYPE type;
	private int cpt = 0;

	public DrawerItem(int id, int icon, int label, TYPE type) {
		this.id = id;
		this.icon = icon;
		this.name = label;
		this.type = type;
	}

	/**
	 * Used for separators, leaving id null and icon and label at zero.
	 */
	public DrawerItem(TYPE type) {
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}

	public TYPE getType() {
		return type;
	}

	public int getCpt() {
		return cpt;
	}

	public void setCpt(int cpt) {
		this.cpt = cpt;
	}

}
