/*
 * Shows a list of users as fan item views. bindUsers replaces the whole list on the UI thread and
 * reports how many users were loaded.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FanItemView;
import com.lantatia.tvshowtime.view.FanItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class FansAdapter extends TZRecyclerAdapter<RestUser, FanItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    @Override
    protected FanItemView onCreateItemView(ViewGroup parent, int viewType) {
        return FanItemView_.build(context);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void bindUsers(List<RestUser> users) {
        // A null list leaves the current contents untouched, while an empty list clears them and
        // reports zero items.
        if (users == null)
            return;

        clear();
        addAll(users);
        notifyDataLoaded(0, 0, users.size());
    }

}
