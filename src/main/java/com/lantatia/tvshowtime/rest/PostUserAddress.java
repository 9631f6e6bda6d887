/*
 * Builds the form for saving a user address, either with just the default flag or with every
 * address field. The RestUserAddress constructor passes that address's getters, in order, into the
 * full constructor. The email goes out under the key mail.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestUserAddress;

import org.springframework.util.LinkedMultiValueMap;

public class PostUserAddress extends LinkedMultiValueMap<String, String> {

    /**
     * is_default must not be null, because unboxing a null Boolean throws NullPointerException.
     */
    public PostUserAddress(Boolean is_default) {
        add("is_default", is_default ? "1" : "0");
    }

    public PostUserAddress(RestUserAddress address) {
        this(address.getName(), address.getNickname(), address.getFirstLine(), address.getSecondLine(), address.getCity(),
                address.getState(), address.getZipCode(), address.getCountry(), address.getCountryIsoCode(), address.getPhoneNumber(),
                address.getEmail(), address.isDefault());
    }

    public PostUserAddress(String name, String nickname, String first_line, String second_line, String city, String state,
            String zip_code, String country, String country_iso_code, String phone_number, String mail, Boolean is_default) {
        add("name", name);
        add("nickname", nickname);
        add("first_line", first_line);
        add("second_line", second_line);
        add("city", city);
        add("state", state);
        add("zip_code", zip_code);
        add("country", country);
        add("country_iso_code", country_iso_code);
        add("phone_number", phone_number);
        add("mail", mail);
        // The default flag is sent as "1" or "0", not as true or false.
        add("is_default", is_default ? "1" : "0");
    }
}
