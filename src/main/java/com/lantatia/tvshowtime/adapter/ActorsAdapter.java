/*
 * Recycler adapter for a list of actors: each row is an ActorItemView built from the injected
 * context, and bind replaces the whole list.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.view.ActorItemView;
import com.lantatia.tvshowtime.view.ActorItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ActorsAdapter extends TZRecyclerAdapter<RestActor, ActorItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    @Override
    protected ActorItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ActorItemView_.build(context);
    }

    /**
     * A null list is ignored and keeps the current items; otherwise the old items are cleared
     * first, so repeated binds do not pile up.
     */
    public void bind(List<RestActor> restActors) {
        if (restActors == null)
            return;
        clear();
        addAll(restActors);
    }
}
