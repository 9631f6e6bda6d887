/*
 * Carries a saved user credit card plus a deleted flag, in the same shape as the address event;
 * the flag stays false unless the two-argument constructor sets it.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUserCreditCard;

public class PaymentEvent {
	boolean deleted = false;
	RestUserCreditCard credit_card;

	public PaymentEvent(RestUserCreditCard credit_card) {
		this.credit_card = credit_card;
	}

	public PaymentEvent(RestUserCreditCard credit_card, boolean deleted) {
		this.credit_card = credit_card;
		this.deleted = deleted;
	}

	public RestUserCreditCard getCreditCard() {
		return credit_card;
	}

	public boolean isDeleted() {
		return deleted;
	}
}
