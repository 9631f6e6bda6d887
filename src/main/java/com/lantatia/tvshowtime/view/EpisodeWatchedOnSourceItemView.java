/*
 * Shows one watched-on source in a recycler row, with its image, name and count, and lets the user
 * choose or clear it as the source an episode was watched on. The episode must be passed through
 * bind(RestEpisode) before the item bind, which reads it for count visibility and for the click
 * handler. A click updates the episode and the source in memory, rebinds the row at once, then
 * calls the matching background method that sends the change through the REST client.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestWatchedOnSource;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.episode_watched_on_item)
public class EpisodeWatchedOnSourceItemView extends TZItemView<RestWatchedOnSource> {
    @ViewById
    LinearLayout watchedOnButton;
    @ViewById
    ImageView watchedOnSourceImage;
    @ViewById
    TextView watchedOnSourceName;
    @ViewById
    TextView watchedOnSourceCount;
    @EventBusGreenRobot
    EventBus bus;
    private RestEpisode episode;

    public EpisodeWatchedOnSourceItemView(Context context) {
        super(context);
    }

    public EpisodeWatchedOnSourceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeWatchedOnSourceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RestEpisode episode) {
        this.episode = episode;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final RestWatchedOnSource watchedOnSource) {
        super.bind(adapter, position, watchedOnSource);
        // A null source leaves the row as super.bind left it and attaches no click listener.
        if (watchedOnSource == null) {
            return;
        }
        GlideApp.with(getContext()).load(watchedOnSource.getImage().getUrl()).into(watchedOnSourceImage);
        watchedOnSourceName.setText(watchedOnSource.getName());
        watchedOnSourceCount.setText(TZUtils.formatNumberWithSuffix(watchedOnSource.getCount()));
        // The chosen source is drawn in mineShaft and every other source in silverChalice, for the
        // image, name and count alike. SRC_IN replaces the image's colours with that colour while
        // keeping its transparency.
        watchedOnSourceImage.setColorFilter(
                getResources().getColor(watchedOnSource.getChosen() ? R.color.mineShaft : R.color.silverChalice),
                PorterDuff.Mode.SRC_IN);
        watchedOnSourceName.setTextColor(
                getResources().getColor(watchedOnSource.getChosen() ? R.color.mineShaft : R.color.silverChalice));
        watchedOnSourceCount.setTextColor(
                getResources().getColor(watchedOnSource.getChosen() ? R.color.mineShaft : R.color.silverChalice));
        // Counts are shown only once the episode has a chosen source; -1 means none is chosen.
        watchedOnSourceCount.setVisibility(episode.getChosenWatchedOnSource() == -1 ? GONE : VISIBLE);
        watchedOnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with source 3 chosen, tapping source 3 clears the choice to -1 and
                // sends the unset request. Tapping source 5 keeps 3 as oldValue, adds one to
                // source 5's count, chooses 5 and sends that choice.
                if (watchedOnSource.getId() == episode.getChosenWatchedOnSource()) {
                    adapter.reset();
                    episode.setWatchedOnSource(-1);
                    // Rebinding right away repaints this row in its new colours before the network
                    // call finishes.
                    bind(adapter, position, watchedOnSource);

                    unsetWatchedOnSource(episode.getShow().getId(), episode.getId(),
                            watchedOnSource.getId());
                } else {
                    int oldValue = episode.getChosenWatchedOnSource();
                    adapter.reset();
                    watchedOnSource.addOneCount();
                    episode.setWatchedOnSource(watchedOnSource.getId());
                    bind(adapter, position, watchedOnSource);

                    setWatchedOnSource(episode.getShow().getId(), episode.getId(),
                            watchedOnSource.getId(), oldValue);
                }
            }
        });
    }

    /**
     * Runs off the UI thread. Only a 200 status whose body reports OK sends the
     * episode_watch_source_submitted event and sets last_watched_device to the device id as text.
     * Any exception is printed and swallowed, and the in-memory choice made by the click stays as
     * it is.
     */
    @Background
    void setWatchedOnSource(int showId, int episodeId, int deviceId, int oldValue) {
        try {
            ResponseEntity<RestResponse> resp = app.getRestClient().setWatchedOnSource(showId, episodeId, deviceId);
            if (resp.getStatusCode() == HttpStatus.OK && resp.getBody().isOK()) {
                app.sendABEvent(activity, "episode_watch_source_submitted");
                app.addBrazeUserAttribute("last_watched_device", String.valueOf(deviceId));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Background
    void unsetWatchedOnSource(int showId, int episodeId, int deviceId) {
        // Sets the episode's choice to -1 again before the request. As in setWatchedOnSource, this
        // runs off the UI thread and failures are only printed.
        episode.setWatchedOnSource(-1);
        try {
            app.getRestClient().unsetWatchedOnSource(showId, episodeId, deviceId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
