/*
 * Wraps one CreditCard object so it travels as a single value and is read back unchanged.
 */
package com.lantatia.tvshowtime.event;

import io.card.payment.CreditCard;

public class CardEvent {
	CreditCard creditCard;

	public CardEvent(CreditCard creditCard) {
		this.creditCard = creditCard;
	}

	public CreditCard getCreditCard() {
		return creditCard;
	}
}
