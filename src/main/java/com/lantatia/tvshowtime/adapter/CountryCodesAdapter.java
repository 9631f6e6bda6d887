/*
 * Shows a list of country code strings in a spinner, using one item view for the closed spinner
 * and another for the open dropdown. Each method reuses the view it is given when there is one,
 * otherwise builds a new one, then binds the string at that position.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.view.CountryCodeDropdownSpinnerItemView;
import com.lantatia.tvshowtime.view.CountryCodeDropdownSpinnerItemView_;
import com.lantatia.tvshowtime.view.CountryCodeSpinnerItemView;
import com.lantatia.tvshowtime.view.CountryCodeSpinnerItemView_;

import java.util.List;

public class CountryCodesAdapter extends TZSpinnerAdapter<String> {

	private Context context;

	public CountryCodesAdapter(Activity context, List<String> items) {
		super(context, true, items);
		this.context = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
		CountryCodeDropdownSpinnerItemView view = null;
		if (null == convertView)
			view = CountryCodeDropdownSpinnerItemView_.build(context);
		else
			view = (CountryCodeDropdownSpinnerItemView) convertView;
		view.bind(item);
		return view;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String item = getItem(position);
		CountryCodeSpinnerItemView itemView = null;
		if (null == view)
			itemView = CountryCodeSpinnerItemView_.build(context);
		else
			itemView = (CountryCodeSpinnerItemView) view;
		itemView.bind(item);
		return itemView;
	}

}
