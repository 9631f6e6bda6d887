/*
 * Supplies country strings to a spinner. It builds one view class for the closed spinner and
 * another for the dropdown rows, reuses convertView when one is passed, and rebinds each view to
 * its entry.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.view.CountryDropdownSpinnerItemView;
import com.lantatia.tvshowtime.view.CountryDropdownSpinnerItemView_;
import com.lantatia.tvshowtime.view.CountrySpinnerItemView;
import com.lantatia.tvshowtime.view.CountrySpinnerItemView_;

import java.util.List;

public class CountriesAdapter extends TZSpinnerAdapter<String> {
    private Context context;

    public CountriesAdapter(Activity context, List<String> list) {
        super(context, false, list);
        // The activity is kept as the context for building both item views.
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String entry = getItem(position);
        CountrySpinnerItemView view;
        // A recycled view is cast back to the class this method builds and then rebound to the
        // entry at this position.
        if (convertView == null) {
            view =  CountrySpinnerItemView_.build(context);
        } else
            view = (CountrySpinnerItemView) convertView;
        view.bind(entry);
        return view;
    }

    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        String entry = getItem(position);
        CountryDropdownSpinnerItemView view;
        if (convertView == null) {
            view =  CountryDropdownSpinnerItemView_.build(context);
        } else
            view = (CountryDropdownSpinnerItemView) convertView;
        view.bind(entry);
        return view;
    }

}
