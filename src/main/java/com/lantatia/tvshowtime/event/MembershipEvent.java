/*
 * Wraps a single purchase, stored as given and returned unchanged by its getter.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.util.iap.Purchase;

public class MembershipEvent {
	Purchase purchase;

	public MembershipEvent(Purchase purchase) {
		this.purchase = purchase;
	}

	public Purchase getPurchase() {
		return purchase;
	}
}
