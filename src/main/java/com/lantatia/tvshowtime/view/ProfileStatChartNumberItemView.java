/*
 * Header tile that shows one stat's name, its numeric value and a detail line.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStat;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_chart_number_stat)
public class ProfileStatChartNumberItemView extends KBaseView {

	@ViewById
	public TextView title, count, subtitle;

	public ProfileStatChartNumberItemView(Context context) {
		super(context);
	}

	public ProfileStatChartNumberItemView(Context context, AttributeSet set) {
		super(context, set);
	}

	public ProfileStatChartNumberItemView(Context context, AttributeSet set, int i) {
		super(context, set, i);
	}

	/**
	 * The value goes through the default locale's number format, so 12345 shows as 12,345 in an
	 * English locale.
	 */
	public void bind(RestStat stat) {
		title.setText(stat.getName());
		count.setText(DecimalFormat.getInstance().format(stat.getValue()));
		subtitle.setText(stat.getDetail());
	}
}
