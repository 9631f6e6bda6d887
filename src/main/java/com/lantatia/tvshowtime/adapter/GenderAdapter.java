/*
 * Spinner adapter over a list of gender strings. It builds one view type for the closed spinner
 * and another for the dropdown rows, and binds the string at each position to the view.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.view.GenderDropdownSpinnerItemView;
import com.lantatia.tvshowtime.view.GenderDropdownSpinnerItemView_;
import com.lantatia.tvshowtime.view.GenderSpinnerItemView;
import com.lantatia.tvshowtime.view.GenderSpinnerItemView_;

import java.util.List;

public class GenderAdapter extends TZSpinnerAdapter<String> {
	private Context context;

	public GenderAdapter(Activity activity, List<String> items) {
		super(activity, false, items);
		// Kept so both view builders can create views from the activity.
		this.context = activity;
	}

	@Override
	public View getDropDownView(int position, View convertView,
								ViewGroup parent) {
		String item = getItem(position);
		GenderDropdownSpinnerItemView view;
		if (convertView == null) {
			view = GenderDropdownSpinnerItemView_.build(context);
		} else {
			// Recycled views are cast, so convertView must be a dropdown view this method built
			// earlier.
			view = (GenderDropdownSpinnerItemView) convertView;
		}

		view.bind(item);

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
		GenderSpinnerItemView view;
		if (convertView == null) {
			view = GenderSpinnerItemView_.build(context);
		} else {
			// The same reuse rule applies: only GenderSpinnerItemView instances may come back
			// here.
			view = (GenderSpinnerItemView) convertView;
		}

		view.bind(item);

		return view;
	}
	
}
