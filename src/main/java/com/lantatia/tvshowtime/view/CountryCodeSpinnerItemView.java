/*
 * Spinner row that turns a country code into its display name, falling back to the None string for
 * a null or empty code.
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

@EViewGroup(R.layout.item_country_code_spinner)
public class CountryCodeSpinnerItemView extends KBaseView {

	@ViewById
	public TextView text;

	public CountryCodeSpinnerItemView(Context context) {
		super(context);
	}

	public void bind(String item) {
		if (StringUtils.isNullOrEmpty(item)) {
			text.setText(R.string.None);
		} else {
			// The code is used as the region of a language-less Locale. The name comes from the
			// default locale, so "DE" reads "Germany" in English; lowercase input is uppercased by
			// Locale.
			Locale loc = new Locale("", item);
			text.setText(loc.getDisplayCountry());
		}
	}

	public CountryCodeSpinnerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountryCodeSpinnerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
