/*
 * ListAdapter version of the badge list. getView reuses convertView when it is already a
 * ProfileBadgeItemView and otherwise builds a new one, then binds the user id and stats entry
 * before the badge at that position. Every row reports itself disabled, so the list treats none as
 * clickable or selectable.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.view.ProfileBadgeItemView;
import com.lantatia.tvshowtime.view.ProfileBadgeItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfileBadgesGridAdapter extends
        TZArrayAdapter<RestBadge> {
    @App
    public TVShowTimeApplication app;
    @RootContext
    public Context context;

    private ProfileStatsAdapter.Entry data;
    private Integer userId;

    /**
     * The Context goes to the superclass, and getView builds new views from the superclass's
     * getContext(), not from the injected context field.
     */
    public ProfileBadgesGridAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void bind(Integer userId, ProfileStatsAdapter.Entry data) {
        this.userId = userId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // instanceof is false for a null convertView, so a missing or foreign view both lead to a
        // fresh build.
        ProfileBadgeItemView view = (convertView instanceof ProfileBadgeItemView) ? (ProfileBadgeItemView) convertView : ProfileBadgeItemView_.build(getContext());
        view.bind(userId, data);
        view.bind(position, getItem(position));
        return view;
    }
}
