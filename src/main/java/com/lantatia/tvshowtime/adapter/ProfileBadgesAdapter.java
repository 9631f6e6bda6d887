/*
 * Recycler adapter of badges that builds one ProfileBadgeItemView per row and, after the base
 * binding, hands each view the user id and stats entry stored by bind. Call bind before rows are
 * bound, since onBindViewHolder passes both fields exactly as they stand, null or not.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.view.ProfileBadgeItemView;
import com.lantatia.tvshowtime.view.ProfileBadgeItemView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfileBadgesAdapter extends
        TZRecyclerAdapter<RestBadge, ProfileBadgeItemView> {
    @App
    public TVShowTimeApplication app;
    @RootContext
    public Context context;

    private ProfileStatsAdapter.Entry data;
    private Integer userId;

    public void bind(Integer userId, ProfileStatsAdapter.Entry data) {
        this.userId = userId;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        RestBadge item = getItem(position);
        if (item == null) {
            return -1;
        }
        if (item.isDiscovery()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(TZViewHolder<RestBadge, ProfileBadgeItemView> holder, int position) {
        // The base binding runs first, and the user and stats data are then applied to the same
        // view.
        super.onBindViewHolder(holder, position);

        holder.getView().bind(userId, data);
    }

    @Override
    public ProfileBadgeItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ProfileBadgeItemView_.build(context);
    }
}
