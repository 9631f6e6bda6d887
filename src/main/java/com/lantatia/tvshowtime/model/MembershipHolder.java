/*
 * Holder pairing a sku string with an integer code; both fields are public and also readable
 * through getters.
 */
package com.lantatia.tvshowtime.model;

public class MembershipHolder {

	public String sku;
	public Integer code;

	public MembershipHolder(String sku, Integer code) {
		this.sku = sku;
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}

	public String getSku() {
		return sku;
	}

}
