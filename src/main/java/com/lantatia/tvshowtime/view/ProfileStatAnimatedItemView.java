/*
 * Declares a profile statistics row whose layout holds a time-spent block split into months, days
 * and hours, a single count with a description, a pair of counts and a button. AndroidAnnotations
 * fills the view fields in its generated subclass, and bind here only forwards to the parent
 * class.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_animated_stat)
public class ProfileStatAnimatedItemView extends ProfileStatItemView {

    /**
     * Like every field below, this stays null until the generated subclass inflates the layout and
     * looks the view up by its matching id.
     */
    @ViewById
    public View timeSpent;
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
    @ViewById
    public TextView count;
    @ViewById
    public TextView description;
    @ViewById
    public View dualCounts;
    @ViewById
    public TextView count1;
    @ViewById
    public TextView description1;
    @ViewById
    public TextView count2;
    @ViewById
    public TextView description2;
    @ViewById
    public BaseTextView button;

    public ProfileStatAnimatedItemView(Context context) {
        super(context);
    }

    public ProfileStatAnimatedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing to the parent's binding, so no field declared in this class is written by this
     * method.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry stat) {
        super.bind(adapter, position, stat);
    }

    public ProfileStatAnimatedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
