/*
 * Recycler adapter for actor pictures: each row is an ActorPicItemView built from the root
 * context, and bindActors replaces the whole list.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.view.ActorPicItemView;
import com.lantatia.tvshowtime.view.ActorPicItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ActorsPicAdapter extends TZRecyclerAdapter<RestActor, ActorPicItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    @Override
    protected ActorPicItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ActorPicItemView_.build(context);
    }

    /**
     * ActorsPicAdapter_ posts this to the main thread, so it can be called from a worker thread; a
     * null list leaves the current items unchanged.
     */
    @UiThread
    public void bindActors(List<RestActor> restActors) {
        if (restActors == null)
            return;
        clear();
        addAll(restActors);
    }
}
