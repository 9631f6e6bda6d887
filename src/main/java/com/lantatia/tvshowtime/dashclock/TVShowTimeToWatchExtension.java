/*
 * Publishes the user's count of unwatched episodes as a DashClock extension. Each update fetches
 * the user's stats through the REST client. It shows the episode count as the status, a title, and
 * a line saying how many shows are behind, and a click opens the to-watch screen. A non-OK
 * response, no login or any exception hides the extension instead.
 */
package com.lantatia.tvshowtime.dashclock;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class TVShowTimeToWatchExtension extends DashClockExtension {

    /**
     * When the data for this extension is updated.
     * @param reason why the method is called
     */
    @Override
    protected void onUpdateData(int reason) {
        TVShowTimeApplication app = TVShowTimeApplication_.getInstance();
        if(!app.isLogged() || app.getUserId() == null) {
            publishUpdate(new ExtensionData().visible(false));
        } else {
            try {

                // get episodes to watch stats
                ResponseEntity<RestUser> data = app.getRestClient().nbEpisodesToWatch(app.getUserId());
                // Any status other than 200 hides the extension. A null body or null stats throws,
                // and the catch then hides the extension.
                if(data.getStatusCode() == HttpStatus.OK) {
                    Integer nbEpisodesToWatch = data.getBody().getStats().getNbEpisodesToWatch();
                    Integer nbShowsToWatch = data.getBody().getStats().getNbShowsToWatch();

                    String title = getString(R.string.NbEpisodesLate, nbEpisodesToWatch);
                    // With 5 episodes in 2 shows, the title is NbEpisodesLate filled with 5 and
                    // the body is ThatIsNbShowsLate filled with 2. With 0 shows the title switches
                    // to the no-more-episodes label, but the status still shows the episode count.
                    // A null count fails unboxing and ends in the catch.
                    if(nbShowsToWatch == 0) title = getString(R.string.NoMoreEpisodeToWatchLbl);

                    // publish update
                    publishUpdate(new ExtensionData().visible(true)
                            .icon(R.drawable.to_watch_menu_android)
                            .status(nbEpisodesToWatch.toString())
                            .expandedTitle(title)
                            .expandedBody(getString(R.string.ThatIsNbShowsLate, nbShowsToWatch))
                            .clickIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://towatch"))));
                } else publishUpdate(new ExtensionData().visible(false));
            } catch (Exception e) {
                // on any error, hide the extension
                publishUpdate(new ExtensionData().visible(false));
            }
        }
    }


}
