/*
 * Wraps a single product option, set in the constructor and returned unchanged by getOption.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestProductOption;

public class ProductOptionEvent {

	RestProductOption option;

	public ProductOptionEvent(RestProductOption option) {
		this.option = option;
	}

	public RestProductOption getOption() {
		return option;
	}
}
