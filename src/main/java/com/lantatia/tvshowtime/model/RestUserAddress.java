/*
 * Models a user's postal address with contact details, shipping cost and estimated shipping date.
 * Jackson can bind its package-private fields by name, and the @Parcel annotation pairs it with
 * the parcel wrapper that copies the same fields. Getters add small display rules: nullable flags
 * read as false, the nickname is appended to the name, the shipping date is localized, and
 * toString builds two comma-joined lines. Equality rests on id alone.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import android.text.TextUtils;

import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
public class RestUserAddress extends RestResponse implements Serializable {

	/**
	 * A primitive id stays 0 until it is set, and equals compares only this value.
	 */
	int id;
	String name;
	String nickname;
	String first_line;
	String second_line;
	String city;
	String state;
	String zip_code;
	String country;
	String country_iso_code;
	String phone_number;
	String email;
	/**
	 * Nullable, so the parcel wrapper writes a marker before it.
	 */
	Float shipping_cost;
	String estimated_shipping_date;
	@Transient
	Boolean selected = false;
	Boolean is_default;

	public RestUserAddress() {
	}

	/**
	 * Sets only the location fields; name, contact and flag fields stay null and id stays 0.
	 */
	public RestUserAddress(String first_line, String second_line, String city, String state, String zip_code, String country, String country_iso_code) {
		this.first_line = first_line;
		this.second_line = second_line;
		this.city = city;
		this.state = state;
		this.zip_code = zip_code;
		this.country = country;
		this.country_iso_code = country_iso_code;
	}

	public RestUserAddress(String name, String nickname, String first_line, String second_line, String city, String state,
						   String zip_code, String country, String country_iso_code, String phone_number, String email, Boolean default_address) {
		this.name = name;
		this.nickname = nickname;
		this.first_line = first_line;
		this.second_line = second_line;
		this.city = city;
		this.state = state;
		this.zip_code = zip_code;
		this.country = country;
		this.country_iso_code = country_iso_code;
		this.phone_number = phone_number;
		this.email = email;
		this.is_default = default_address;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Name "Ann" with nickname "Home" gives "Ann (Home)"; with no nickname the name is returned
	 * unchanged.
	 */
	public String getFullName() {
		String name = getName();
		if (getNickname() != null)
			return name + String.format(" (%s)", getNickname());
		return name;
	}

	public String getFirstLine() {
		return first_line;
	}

	public String getSecondLine() {
		return second_line;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZipCode() {
		return zip_code;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryIsoCode() {
		return country_iso_code;
	}

	public String getPhoneNumber() {
		return phone_number;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * A missing flag reads as false, so callers always get a non-null Boolean.
	 */
	public Boolean isDefault() {
		return is_default == null ? false : is_default;
	}

	public void setDefault(Boolean default_address) {
		is_default = default_address;
	}

	public Float getShippingCost() {
		return shipping_cost;
	}

	public void setShippingCost(Float shipping_cost) {
		this.shipping_cost = shipping_cost;
	}

	/**
	 * Parses the stored yyyy-MM-dd text with an English locale and reformats it in the device
	 * locale's medium date style. If parse throws on a null or badly formed value, the trace is
	 * printed and the stored text is returned unchanged, possibly null.
	 */
	public String getEstimatedShippingDate() {
		try {
			SimpleDateFormat restFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date shipping_date = restFormatter.parse(estimated_shipping_date);
			DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
			return formatter.format(shipping_date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return estimated_shipping_date;
	}

	public void setEstimatedShippingDate(String estimated_shipping_date) {
		this.estimated_shipping_date = estimated_shipping_date;
	}

	public Boolean isSelected() {
		return selected == null ? false : selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		// Each part is trimmed and skipped when StringUtils.isNullOrEmpty reports it. First line
		// and city form the first row, and state, zip and phone form the second. Parts "A" and "B"
		// with zip "C" and no state or phone give "A, B\nC"; with no parts at all the result is
		// just a newline.
		List<String> lineOne = new ArrayList<>();
		if (!StringUtils.isNullOrEmpty(getFirstLine()))
			lineOne.add(getFirstLine().trim());
		if (!StringUtils.isNullOrEmpty(getCity()))
			lineOne.add(getCity().trim());
		List<String> lineTwo = new ArrayList<>();
		if (!StringUtils.isNullOrEmpty(getState()))
			lineTwo.add(getState().trim());
		if (!StringUtils.isNullOrEmpty(getZipCode()))
			lineTwo.add(getZipCode().trim());
		if (!StringUtils.isNullOrEmpty(getPhoneNumber()))
			lineTwo.add(getPhoneNumber().trim());
		return String.format("%s\n%s", TextUtils.join(", ", lineOne), TextUtils.join(", ", lineTwo));
	}

	@Override
	public boolean equals(Object o) {
		// Two addresses match when their ids match, even if every other field differs; other
		// objects fall back to the parent's equals.
		if (o instanceof RestUserAddress) {
			return ((RestUserAddress) o).getId() == getId();
		}
		return super.equals(o);
	}
}
