/*
 * Fills one row of an episode list from a RestEpisode with the poster, network, season and episode
 * code, title, air time and weekday, and makes a tap open that episode's screen.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;

import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_multi_episodes_list)
public class MultiEpisodesListItemView extends TZView {

    @ViewById
    ImageView showPoster;
    @ViewById
    TextView episodeNetwork;
    @ViewById
    TextView episodeNumber;
    @ViewById
    TextView episodeTitle;
    @ViewById
    TextView episodeTime;
    @ViewById
    TextView episodeDay;

    public MultiEpisodesListItemView(Context context) {
        super(context);
    }

    public void bind(final RestEpisode episode) {
        // The listener captures this call's episode, and setting it replaces any earlier listener,
        // so a rebound row opens the new episode.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KEpisodeActivity_.intent(getContext())
                        .episodeId(episode.getId())
                        .newEpisode(new RestNewEpisode(episode))
                        .start();
            }
        });

        GlideApp.with(getContext())
                .load(episode.getShow().getListPoster(getContext()))
                .poster()
                .into(showPoster);

        this.episodeNetwork.setText(String.format(" // %s", episode.getNetwork()));
        // Both numbers are padded to at least two digits: season 3, episode 7 gives S03E07, while
        // season 12, episode 105 gives S12E105.
        this.episodeNumber.setText(String.format("S%sE%s", String.format("%02d", episode.getSeasonNumber()),
                String.format("%02d", episode.getNumber())));
        this.episodeTitle.setText(episode.getName());

        this.episodeTime.setText(episode.getAirTime());
        Date date = episode.getAirDate();
        // Without an air date the weekday is hidden; the else branch makes it visible again, so a
        // row rebound after a null date shows the day. EEEE yields the full day name, such as
        // Tuesday.
        if (date == null) {
            this.episodeDay.setVisibility(View.GONE);
        } else {
            this.episodeDay.setText(DateFormat.format("EEEE", date));
            this.episodeDay.setVisibility(View.VISIBLE);
        }
    }
}
