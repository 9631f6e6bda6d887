/*
 * Abstract base for profile stat rows that fixes TZItemView's item type to
 * ProfileStatsAdapter.Entry, so subclasses are bound with adapter entries. Its constructors only
 * pass their arguments on to the parent.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;

public abstract class ProfileStatItemView extends TZItemView<ProfileStatsAdapter.Entry> {

    public ProfileStatItemView(Context context) {
        super(context);
    }

    public ProfileStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
