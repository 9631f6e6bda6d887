/*
 * Loads a show's cast and shows it as a list with a single row type; tapping an actor closes the
 * hosting activity with that actor as its result. load fetches in the background and passes the
 * cast to updateActors on the UI thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.CharactersListItemView;
import com.lantatia.tvshowtime.view.CharactersListItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.parceler.Parcels;

@EBean
public class CharacterAdapter extends TZRecyclerAdapter<RestActor, CharactersListItemView> {

    @RootContext
    public TZSupportActivity activity;
    @App
    public TVShowTimeApplication app;
    @Bean
    public LangHelper langHelper;

    @Background
    public void load(int showId) {
        notifyDataLoading(0, 0);
        try {
            // The request carries the user's language and id; the cast is read from the response
            // body.
            RestShow show = app.getRestClient().getShowData(showId, langHelper.getUserLanguage(), app.getUserId()).getBody();
            updateActors(show.getCast());
        } catch (Exception e) {
            // Any exception, including one from a missing body, is reported with zero loader and
            // offset.
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateActors(List<RestActor> actors) {
        // Replaces the whole list on each call, so repeated loads do not stack entries.
        clear();
        addAll(actors);
        notifyDataLoaded(0, 0, actors.size());
    }

    @Override
    public void onClick(RestActor actor) {
        super.onClick(actor);
        Intent i = new Intent();
        // The actor is wrapped with Parceler under "extra_actor" and returned with RESULT_OK
        // before the activity closes.
        i.putExtra("extra_actor", Parcels.wrap(actor));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateItemView ignores viewType.
        return 1;
    }

    @Override
    public CharactersListItemView onCreateItemView(ViewGroup parent, int viewType) {
        return CharactersListItemView_.build(activity);
    }

}
