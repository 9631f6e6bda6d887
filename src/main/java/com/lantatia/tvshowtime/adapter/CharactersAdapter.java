/*
 * Lists an episode's cast as rows, with each item view bound to that episode. bind fills the rows
 * from the cast, sorted by RestActor's natural ordering once the episode has a voted actor and in
 * list order otherwise. reset clears the vote on the row that matches that voted actor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.CharacterItemView;
import com.lantatia.tvshowtime.view.CharacterItemView_;

import java.util.Collections;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CharactersAdapter extends
        TZRecyclerAdapter<RestActor, CharacterItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    private RestEpisode episode;

    @Override
    protected CharacterItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        // Uses the episode from the most recent bind, so bind needs to run before rows are
        // created.
        CharacterItemView itemView = CharacterItemView_.build(context);
        itemView.bind(episode);
        return itemView;
    }

    public void bind(RestEpisode episode) {
        this.episode = episode;
        clear();
        if (episode.getVotedActor() != null) {
            sortByScore(false);
        } else {
            addAll(episode.getCast());
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (int i = 0; i < getItemCount(); i++) {
            RestActor actor = getItem(i);
            if (episode.getVotedActor() != null
                    && episode.getVotedActor().getId() == actor.getId()) {
                actor.unvote();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both branches sort the episode's own cast list in place before adding it. With clearFirst
     * false, the sorted cast is appended to whatever rows are already there.
     */
    public void sortByScore(boolean clearFirst) {
        if (clearFirst) {
            clear();
            Collections.sort(episode.getCast());
            addAll(episode.getCast());
        } else {
            Collections.sort(episode.getCast());
            addAll(episode.getCast());
        }
    }

}
