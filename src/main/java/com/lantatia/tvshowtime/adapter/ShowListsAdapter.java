/*
 * Supplies list rows for RestList items: getView reuses a recycled ShowListsItemView or builds a
 * new one, then binds it to this adapter, the user set through bind and the item at that position.
 * bind should be called before rows are drawn, otherwise each row is bound with a null user.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ShowListsItemView;
import com.lantatia.tvshowtime.view.ShowListsItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShowListsAdapter extends TZArrayAdapter<RestList> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Shared by every row; set only through bind and passed unchanged to each item view.
     */
    private RestUser user;

    public ShowListsAdapter(Context context) {
        super(context);
    }

    public ShowListsAdapter bind(RestUser user) {
        this.user = user;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowListsItemView v;
        // A non-null convertView is cast straight to ShowListsItemView, which relies on the list
        // only handing back views this method returned.
        if (convertView == null) {
            v = ShowListsItemView_.build(context);
        } else {
            v = (ShowListsItemView) convertView;
        }
        v.bind(this, user, getItem(position));
        return v;
    }

}
