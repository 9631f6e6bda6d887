/*
 * Abstract parent view that adds only a public constant to its own parent class and passes each
 * constructor's arguments straight through.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ProfileStatChartAbstractItemView extends KBaseView {

    public static final float NOT_ENOUGH_DATA_TRANSPARENCY = 0.2f;

    public ProfileStatChartAbstractItemView(Context context) {
        super(context);
    }

    public ProfileStatChartAbstractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartAbstractItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
