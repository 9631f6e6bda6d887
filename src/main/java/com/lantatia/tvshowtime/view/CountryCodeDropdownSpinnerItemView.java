/*
 * Dropdown row that shows a country name for a country code, or the None string when the code is
 * null or empty.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_country_code_dropdown_spinner)
public class CountryCodeDropdownSpinnerItemView extends KBaseView {

	@ViewById
	public TextView text;

	public CountryCodeDropdownSpinnerItemView(Context context) {
		super(context);
	}

	public void bind(String item) {
		if (StringUtils.isNullOrEmpty(item)) {
			text.setText(R.string.None);
		} else {
			// An empty language gives a region-only Locale, and getDisplayCountry names it in the
			// default locale. For example, "FR" shows "France" under English, and "fr" does too
			// because Locale uppercases the country.
			Locale loc = new Locale("", item);
			text.setText(loc.getDisplayCountry());
		}
	}

	public CountryCodeDropdownSpinnerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountryCodeDropdownSpinnerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
