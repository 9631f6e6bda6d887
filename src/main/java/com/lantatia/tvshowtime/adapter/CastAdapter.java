/*
 * Shows an episode's cast as character rows. bind stores the episode and replaces the item list,
 * and each new row view is bound to that stored episode. reset clears the vote on whichever actor
 * the episode records as voted for, then redraws. bind must run before rows are created or reset
 * is called, because both read the stored episode.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.CharacterItemView;
import com.lantatia.tvshowtime.view.CharacterItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CastAdapter extends TZRecyclerAdapter<RestActor, CharacterItemView> {
    private RestEpisode episode;

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    @Override
    protected CharacterItemView onCreateItemView(ViewGroup parent, int viewType) {
        CharacterItemView v = CharacterItemView_.build(context);
        v.bind(episode);
        return v;
    }

    public void bind(List<RestActor> actors, RestEpisode episode) {
        this.episode = episode;
        clear();
        addAll(actors);
    }

    @Override
    public void reset() {
        super.reset();
        RestActor c;
        for (int i = 0; i < getItemCount(); i++) {
            c = getItem(i);
            // Actors are matched by id, not by reference. When the episode has no voted actor
            // nothing is unvoted, and a null episode throws here.
            if (episode.getVotedActor() != null &&
                    episode.getVotedActor().getId() == c.getId()) {
                c.unvote();
            }
        }
        notifyDataSetChanged();
    }

}
