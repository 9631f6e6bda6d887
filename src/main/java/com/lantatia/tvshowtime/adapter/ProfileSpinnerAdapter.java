/*
 * Abstract spinner adapter over string items that builds a ProfileSpinnerView for the closed
 * spinner and a ProfileDropdownSpinnerItemView for each dropdown row. Both views are bound from
 * getItem. Subclasses have to supply the item-selection callbacks and may use the injected event
 * bus.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.view.ProfileDropdownSpinnerItemView;
import com.lantatia.tvshowtime.view.ProfileDropdownSpinnerItemView_;
import com.lantatia.tvshowtime.view.ProfileSpinnerView;
import com.lantatia.tvshowtime.view.ProfileSpinnerView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

@EBean
public abstract class ProfileSpinnerAdapter extends TZSpinnerAdapter<String>
        implements AdapterView.OnItemSelectedListener {
    @RootContext
    Context context;
    @EventBusGreenRobot
    EventBus bus;

    public ProfileSpinnerAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast and reused; a new one is built only when none is passed in.
        ProfileSpinnerView view = (ProfileSpinnerView) convertView;
        if (view == null) {
            view = ProfileSpinnerView_.build(context);
        }

        view.bind(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows are recycled in the same way, each row being bound with the flag false.
        ProfileDropdownSpinnerItemView view = (ProfileDropdownSpinnerItemView) convertView;
        if (view == null) {
            view = ProfileDropdownSpinnerItemView_.build(context);
        }

        view.bind(getItem(position), false);
        return view;
    }

}
