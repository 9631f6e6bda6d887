/*
 * Builds the form for saving a credit card: either just the default flag, or a Stripe token with
 * card type, expiry and billing address. The card number itself is not among the fields. The Card
 * object supplies only the type, through RestUserCreditCard.toCardType, and the expiry month and
 * year.
 */
package com.lantatia.tvshowtime.rest;

import com.stripe.android.model.Card;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import org.springframework.util.LinkedMultiValueMap;

public class PostUserCreditCard extends LinkedMultiValueMap<String, String> {

    public PostUserCreditCard(Boolean is_default) {
        add("is_default", is_default ? "1" : "0");
    }

    /**
     * card and address must both be non-null. Only the address lines, city, state, zip code and
     * country become the billing address; its name, phone and email are not used.
     */
    public PostUserCreditCard(String stripeToken, Card card, Boolean is_default, RestUserAddress address) {
        this(stripeToken, is_default, RestUserCreditCard.toCardType(card), card.getExpMonth(), card.getExpYear(),
                address.getFirstLine(), address.getSecondLine(), address.getCity(), address.getState(), address.getZipCode(), address.getCountry());
    }

    public PostUserCreditCard(String stripeToken, Boolean is_default, String card_type, Integer exp_month, Integer exp_year,
            String billing_address_first_line, String billing_address_second_line, String billing_address_city,
            String billing_address_state, String billing_address_zip_code, String billing_address_country) {
        add("stripe_token", stripeToken);
        add("is_default", is_default ? "1" : "0");
        add("card_type", card_type);
        // A null expiry month or year is sent as the text "null".
        add("exp_month", String.valueOf(exp_month));
        add("exp_year", String.valueOf(exp_year));
        add("billing_address_first_line", billing_address_first_line);
        add("billing_address_second_line", billing_address_second_line);
        add("billing_address_city", billing_address_city);
        add("billing_address_state", billing_address_state);
        add("billing_address_zip_code", billing_address_zip_code);
        add("billing_address_country", billing_address_country);
    }
}
