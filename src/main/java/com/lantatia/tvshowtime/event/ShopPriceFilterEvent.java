package com.lantatia.tvshowtime.event;

/**
 * Bus message carrying a price range filter. A null bound means that side is open.
 */
public class ShopPriceFilterEvent {
	private Integer minPrice;
	private Integer maxPrice;

	public ShopPriceFilterEvent(Integer minPrice, Integer maxPrice) {
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
	}

	public Integer getMinPrice() {
		return minPrice;
	}

	public Integer getMaxPrice() {
		return maxPrice;
	}
}
