/*
 * Records, for one network name, whether automatic sharing failed; hasFailed reports a null failed
 * value as false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestAutoShareNetworkStatus implements Serializable {

	public Boolean failed;
	public String network;

	public RestAutoShareNetworkStatus() {
	}

	public RestAutoShareNetworkStatus(String network, Boolean failed) {
		this.network = network;
		this.failed = failed;
	}

	public String getNetwork() {
		return network;
	}

	public Boolean hasFailed() {
		return failed == null ? false : failed;
	}
}
