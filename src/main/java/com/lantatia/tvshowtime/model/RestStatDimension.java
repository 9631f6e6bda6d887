/*
 * Holds one chart dimension: a title, time period, axis names, and a list of points. It turns
 * those points into MPAndroidChart bar or pie data. Both conversions read each point's string y as
 * a float, treat a null or empty y as 0, and return null when there are no points. It is parcelled
 * through its companion wrapper.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ProfileStatChartPieChartItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestStatDimension implements Serializable {

    public String time_period;
    public String title;
    public List<RestStatDimensionValue> values;
    public String x_name;
    public String y_name;

    public String getTimePeriod() {
        return time_period;
    }

    public String getTitle() {
        return title;
    }

    public List<RestStatDimensionValue> getValues() {
        // A null list is treated as empty, and the new empty list is not stored in the object.
        return values == null ? new ArrayList<RestStatDimensionValue>() : values;
    }

    public String getXName() {
        return x_name;
    }

    public String getYName() {
        return y_name;
    }

    /**
     * Builds one bar per point, with x set to its list index and the point's x string attached as
     * data. For example, y values "3.5" and "" give bars (0, 3.5) and (1, 0). A y that is not a
     * number throws NumberFormatException from Float.valueOf. Highlighted points get a different
     * bar colour and value-text colour.
     */
    public BarData toBarData(Context context) {
        if (getValues().isEmpty()) {
            return null;
        }
        List<BarEntry> list = new ArrayList<>();
        // colors holds colour resource ids, not resolved colours; setColors(colors, context)
        // resolves them. valueColors, by contrast, is filled with resolved colours.
        int[] colors = new int[getValues().size()];
        List<Integer> valueColors = new ArrayList<>();
        for (int i = 0; i < getValues().size(); i ++) {
            final RestStatDimensionValue value = getValues().get(i);
            float y = 0.0f;
            if (!StringUtils.isNullOrEmpty(value.getY())) {
                y = Float.valueOf(value.getY());
            }
            list.add(new BarEntry(i, y, value.getX()));
            if (value.isHighlighted()) {
                colors[i] = R.color.silverChalice;
                valueColors.add(context.getResources().getColor(R.color.primary_text_color));
            } else {
                colors[i] = R.color.primary_graphic_stroke_color;
                valueColors.add(context.getResources().getColor(R.color.secondary_text_color));
            }
        }
        final BarDataSet dataSet = new BarDataSet(list, null);
        dataSet.setDrawValues(true);
        dataSet.setColors(colors, context);
        dataSet.setValueTextColors(valueColors);
        return new BarData(dataSet);
    }

    /**
     * Builds one slice per point from its y value and attaches the point's index as the slice's
     * data. Slice colours come from the fixed palette in ProfileStatChartPieChartItemView.COLORS,
     * not from each point, and value labels are turned off.
     */
    public PieData toPieData(Context context) {
        if (getValues().isEmpty()) {
            return null;
        }

        final List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < getValues().size(); i ++) {
            final RestStatDimensionValue value = getValues().get(i);
            float y = 0.0f;
            if (!StringUtils.isNullOrEmpty(value.getY())) {
                y = Float.valueOf(value.getY());
            }
            entries.add(new PieEntry(y, i));
        }
        final PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        for (int color : ProfileStatChartPieChartItemView.COLORS) {
            colors.add(context.getResources().getColor(color));
        }
        dataSet.setColors(colors);
        return new PieData(dataSet);
    }
}
