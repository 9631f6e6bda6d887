/*
 * Models a saved payment card: display fields such as type, last four digits and expiry, a billing
 * address and a default flag. Jackson binds it through package-private fields, and its Parceler
 * wrapper copies it to parcels. The string constants are the fixed card type labels: getCardType
 * and getCardTypeImageRes match the stored type against them ignoring case, and toCardType maps
 * the payment library's type names onto them. A card built from a library Card keeps that object
 * only in memory, because the field is transient.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.stripe.android.model.Card;
import com.lantatia.tvshowtime.R;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
public class RestUserCreditCard extends RestResponse implements Serializable {

	public static final String VISA = "VISA";
	public static final String AMEX = "AMEX";
	public static final String DINERS_CLUB = "Diners Club";
	public static final String MASTER_CARD = "Master Card";
	public static final String DISCOVER = "Discover";
	public static final String JCB = "JCB";
	public static final String UNKNOWN = "Unknown";

	int id;
	String card_type;
	String card_type_image;
	String last_four;
	Integer exp_month;
	Integer exp_year;
	RestUserAddress billing_address;
	Boolean is_default;
	@Transient
	Boolean selected = false;
	@Transient
	Card card;

	public RestUserCreditCard() {
	}

	/**
	 * Copies last four, type and expiry from the library card as given; the type is stored
	 * unmapped and id stays 0 unless set later.
	 */
	public RestUserCreditCard(Card card, Boolean default_credit_card) {
		this.card = card;
		this.last_four = card.getLast4();
		this.card_type = card.getType();
		this.exp_month = card.getExpMonth();
		this.exp_year = card.getExpYear();
		this.is_default = default_credit_card;
	}

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public String getLastFour() {
		return last_four;
	}

	public Boolean isDefault() {
		return is_default == null ? false : is_default;
	}

	public void setDefault(Boolean default_credit_card) {
		is_default = default_credit_card;
	}

	/**
	 * Lowercases both sides before comparing, so "visa" or "Visa" give VISA and "master card"
	 * gives MASTER_CARD; null or any other text gives UNKNOWN.
	 */
	public String getCardType() {
		if (card_type == null)
			return UNKNOWN;
		if (AMEX.toLowerCase().equals(card_type.toLowerCase()))
			return AMEX;
		if (DINERS_CLUB.toLowerCase().equals(card_type.toLowerCase()))
			return DINERS_CLUB;
		if (DISCOVER.toLowerCase().equals(card_type.toLowerCase()))
			return DISCOVER;
		if (JCB.toLowerCase().equals(card_type.toLowerCase()))
			return JCB;
		if (MASTER_CARD.toLowerCase().equals(card_type.toLowerCase()))
			return MASTER_CARD;
		if (VISA.toLowerCase().equals(card_type.toLowerCase()))
			return VISA;
		return UNKNOWN;
	}

	public String getCardTypeImage() {
		return card_type_image;
	}

	/**
	 * Uses the same matching as getCardType; 0 stands for no drawable when the type is null or
	 * unmatched.
	 */
	public int getCardTypeImageRes() {
		if (card_type == null)
			return 0;
		if (AMEX.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_amex;
		if (DINERS_CLUB.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_diners;
		if (DISCOVER.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_discover;
		if (JCB.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_jcb;
		if (MASTER_CARD.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_mastercard;
		if (VISA.toLowerCase().equals(card_type.toLowerCase()))
			return R.drawable.stp_card_visa;
		return 0;
	}

	/**
	 * Matches the library's names exactly, case included: "American Express" gives AMEX,
	 * "MasterCard" gives MASTER_CARD, and anything else gives UNKNOWN.
	 */
	public static String toCardType(final Card card) {
		switch (card.getType()) {
			case "American Express":
				return RestUserCreditCard.AMEX;
			case "Diners Club":
				return RestUserCreditCard.DINERS_CLUB;
			case "Discover":
				return RestUserCreditCard.DISCOVER;
			case "JCB":
				return RestUserCreditCard.JCB;
			case "MasterCard":
				return RestUserCreditCard.MASTER_CARD;
			case "Visa":
				return RestUserCreditCard.VISA;
			default:
				return RestUserCreditCard.UNKNOWN;
		}
	}

	public Integer getExpMonth() {
		return exp_month;
	}

	public Integer getExpYear() {
		return exp_year;
	}

	public RestUserAddress getBillingAddress() {
		return billing_address;
	}

	public Boolean isSelected() {
		return selected == null ? false : selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Card getCard() {
		return card;
	}

	/**
	 * Cards are equal when their ids match, whatever else differs; other objects use the parent's
	 * equals.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o instanceof RestUserCreditCard) {
			return ((RestUserCreditCard) o).getId() == getId();
		}
		return super.equals(o);
	}
}
