/*
 * Recycler adapter that lists an episode's affiliations; each row is an AffiliationItemView given
 * the episode most recently passed to bind.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestAffiliation;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.AffiliationItemView;
import com.lantatia.tvshowtime.view.AffiliationItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AffiliationsAdapter extends TZRecyclerAdapter<RestAffiliation, AffiliationItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Read when rows are created, so bind must set it before any view is built.
     */
    private RestEpisode episode;

    @Override
    protected AffiliationItemView onCreateItemView(ViewGroup parent, int viewType) {
        AffiliationItemView view = AffiliationItemView_.build(context);
        view.setEpisode(episode);
        return view;
    }

    /**
     * Replaces all items with episode.getAffiliations(); episode must not be null, since it is
     * dereferenced. setEpisode is called only when a row is created, not when a row is reused.
     */
    public void bind(RestEpisode episode) {
        this.episode = episode;
        clear();
        addAll(episode.getAffiliations());
    }
}
