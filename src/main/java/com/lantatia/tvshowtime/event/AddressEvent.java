/*
 * Carries a user address plus a deleted flag; the one-argument constructor leaves the flag false,
 * so only the two-argument form can mark a deletion.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUserAddress;

public class AddressEvent {
	boolean deleted = false;
	RestUserAddress address;

	public AddressEvent(RestUserAddress address) {
		this.address = address;
	}

	public AddressEvent(RestUserAddress address, boolean deleted) {
		this.address = address;
		this.deleted = deleted;
	}

	public RestUserAddress getAddress() {
		return address;
	}

	public boolean isDeleted() {
		return deleted;
	}
}
