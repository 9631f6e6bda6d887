/*
 * Shows a user's activities, one row per activity, all using view type 0, which is the only type
 * for which it builds a view. bind replaces every row and then sends a single data-set change.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestActivity;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.UserActivityItemView;
import com.lantatia.tvshowtime.view.UserActivityItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class UserActivitiesAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestActivity>, UserActivityItemView> {

    @App
    public TVShowTimeApplication app;
    private RestUser user;
    private Entry<RestActivity> footer = new Entry<>(TZRecyclerAdapter.Entry.ITEM_NO_TYPE);
    /**
     * This field hides the base class context of the same name; onCreateItemView reads this one.
     */
    @RootContext
    public Context context;
    @RootContext
    public TZSupportActivity activity;

    private void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    private void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    public void bind(RestUser user) {
        // A null user only empties the list (with a notification) and leaves the stored user
        // unchanged.
        if (user == null) {
            clear(true);
            return;
        }
        this.user = user;
        // Rows are added without per-row notifications and announced once below, so the view
        // rebinds once instead of once per activity.
        clear(false);
        for (RestActivity activity : user.getActivities()) {
            // Type 0 is not positive, so onCreateViewHolder keeps these rows' own layout params
            // even in a vertical list.
            add(new Entry<>(activity, 0), false);
        }
        notifyDataSetChanged();
    }

    @Override
    public UserActivityItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return UserActivityItemView_.build(context);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestActivity> item = getItem(position);
        if (item == null) {
            // ITEM_NO_TYPE minus one gives -2, for which onCreateItemView returns null.
            return TZRecyclerAdapter.Entry.ITEM_NO_TYPE - 1;
        }
        return item.getType();
    }

}
