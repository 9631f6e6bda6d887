/*
 * Shows one time statistic as a title and three zero-padded counters for months, days and hours,
 * each followed by its unit label in lowercase. The child views are fields that are filled from
 * the item_profile_chart_time_stat layout before bind is called. bind reads everything from the
 * RestStat it is given and keeps no state of its own, so binding a reused view replaces all of its
 * text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_chart_time_stat)
public class ProfileStatChartTimeItemView extends KBaseView {

    @ViewById
    public TextView title;
    @ViewById
    public View time;
    @ViewById
    public TextView monthsCount;
    @ViewById
    public TextView monthsText;
    @ViewById
    public TextView daysCount;
    @ViewById
    public TextView daysText;
    @ViewById
    public TextView hoursCount;
    @ViewById
    public TextView hoursText;

    public ProfileStatChartTimeItemView(Context context) {
        super(context);
    }

    public void bind(RestStat stat) {
        title.setText(stat.getName());
        // %02d pads to at least two digits: 3 months shows as "03" and 12 as "12", while 123 stays
        // "123".
        monthsCount.setText(String.format("%02d", stat.getNbMonths()));
        // Unit labels come from string resources and are lowercased with the device's default
        // locale, so the exact letters depend on that locale.
        monthsText.setText(getContext().getString(R.string.Months).toLowerCase());
        daysCount.setText(String.format("%02d", stat.getNbDays()));
        daysText.setText(getContext().getString(R.string.Days).toLowerCase());
        hoursCount.setText(String.format("%02d", stat.getNbHours()));
        hoursText.setText(getContext().getString(R.string.Hours).toLowerCase());
    }

    public ProfileStatChartTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartTimeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
