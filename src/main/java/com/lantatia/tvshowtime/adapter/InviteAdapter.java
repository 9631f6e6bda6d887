/*
 * Builds one UserItemView row per entry for the shared recycler adapter base. Entries wrap
 * RestUser objects.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.ChatActivity;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.UserItemView;
import com.lantatia.tvshowtime.view.UserItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The users invited to a chat, one user row each.
 */
@EBean
public class InviteAdapter extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, UserItemView> {

    @App
    public TVShowTimeApplication app;
    /**
     * Rows are built from this context, so the adapter has to be created from a ChatActivity.
     */
    @RootContext
    public ChatActivity context;

    @Override
    protected UserItemView onCreateItemView(ViewGroup parent, int viewType) {
        // parent and viewType are ignored, so every row is the same kind of view.
        return UserItemView_.build(context);
    }
}
