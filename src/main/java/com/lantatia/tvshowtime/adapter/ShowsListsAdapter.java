/*
 * Lists the user's show lists with one ShowsListItemView per RestList. bind stores the user and
 * the shows, and every row receives them along with its own list and this adapter. bind returns
 * the adapter so the call can be chained.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ShowsListItemView;
import com.lantatia.tvshowtime.view.ShowsListItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShowsListsAdapter extends TZArrayAdapter<RestList> {
    private List<RestShow> shows;
    private RestUser user;
    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    public ShowsListsAdapter(Context context) {
        super(context);
    }

    public ShowsListsAdapter bind(RestUser user, List<RestShow> shows) {
        this.user = user;
        this.shows = shows;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowsListItemView view;
        if (convertView == null) {
            // New rows are built from the injected context, not the parent's. Recycled rows are
            // cast back and rebound, so bind must have run before the first getView.
            view = ShowsListItemView_.build(context);
        } else {
            view = (ShowsListItemView) convertView;
        }

        view.bind(this, user, shows, getItem(position));
        return view;
    }
}
