/*
 * Row showing an episode's description and short number; tapping it opens the episode screen for
 * that episode.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_episode)
public class ShowEpisodeItemView extends TZView {

    @ViewById
    TextView episodeDescription;
    @ViewById
    TextView episodeNumber;

    public ShowEpisodeItemView(Context context) {
        super(context);
    }

    /**
     * episode must be non-null and have a show, since its number is read here and its show id is
     * read on tap.
     */
    public void bind(String description, final RestEpisode episode) {
        episodeDescription.setText(description);
        episodeNumber.setText(episode.getShortNumber(getContext()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the show id, the episode id and the episode itself wrapped with Parceler,
                // so the screen receives the full object along with its ids.
                EpisodeActivity_.intent(ShowEpisodeItemView.this.getContext()).showId(episode.getShow().getId()).episodeId(episode.getId()).episodeParcel(Parcels.wrap(episode)).startForResult(1);
            }
        });
    }
}
