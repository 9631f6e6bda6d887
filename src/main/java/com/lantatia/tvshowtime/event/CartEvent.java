/*
 * Pairs a product with a quantity; CartFragment treats a negative quantity as removing that
 * product from its cached cart.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestProduct;

public class CartEvent {

	RestProduct product;
	Integer quantity;

	public CartEvent(RestProduct product, Integer quantity) {
		this.product = product;
		this.quantity = quantity;
	}

	public RestProduct getProduct() {
		return product;
	}

	public Integer getQuantity() {
		return quantity;
	}
}
