/*
 * Shows one row of a stat table: a color swatch, an X label and a Y value, or, through
 * bind(String), a single emphasized label with the swatch and Y value hidden.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_chart_table_entry_stat)
public class ProfileStatChartTableEntryItemView extends KBaseView {

    @ViewById
    public View valueColor;
    @ViewById
    public TextView valueX;
    @ViewById
    public TextView valueY;

    public ProfileStatChartTableEntryItemView(Context context) {
        super(context);
    }

    public ProfileStatChartTableEntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartTableEntryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * color is a color resource id applied as the swatch background; the callers pass a palette
     * color or transparent.
     */
    public void bind(final RestStatDimensionValue dimension, @ColorRes
            int color) {
        valueColor.setBackgroundResource(color);
        valueX.setText(dimension.getX());
        // A numeric Y such as 4500 is shown with locale grouping, for example 4,500; other text is
        // shown as is.
        if (StringUtils.isNumeric(dimension.getY()))
            valueY.setText(DecimalFormat.getInstance().format(Integer.parseInt(dimension.getY())));
        else
            valueY.setText(dimension.getY());
    }

    /**
     * Only hides the swatch and Y value; the other bind does not make them visible again.
     */
    public void bind(final String value) {
        valueColor.setVisibility(GONE);
        valueX.setText(value);
        valueX.setTextColor(getResources().getColor(R.color.primary_action_text_color));
        valueX.setTypeface(FontUtil.get(getContext(), "ProximaNova-Sbold"));
        valueY.setVisibility(GONE);
    }

}
