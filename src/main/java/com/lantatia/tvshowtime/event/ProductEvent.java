/*
 * Wraps one product; CartFragment reloads its whole cart on receiving one whose product is
 * non-null.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestProduct;

public class ProductEvent {

	RestProduct product;

	public ProductEvent(RestProduct product) {
		this.product = product;
	}

	public RestProduct getProduct() {
		return product;
	}
}
