/*
 * Carries a category string, reachable both as a public field and through a getter.
 */
package com.lantatia.tvshowtime.event;

public class ShopCategoryFilterEvent {
	public String category;

	public ShopCategoryFilterEvent(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}
}
