/*
 * Shows the user's next calendar episode as a DashClock extension. On each update it checks the
 * application's login state, asks the REST client for the calendar from today's date, and
 * publishes the first episode's show name, air date, network and local air time. Clicking it opens
 * the agenda screen. When the user is logged out, the list is empty or any exception occurs, it
 * publishes a hidden extension instead.
 */
package com.lantatia.tvshowtime.dashclock;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TVShowTimeAgendaExtension extends DashClockExtension {

    /**
     * When the data for this extension is updated.
     * @param reason why the method is called
     */
    @Override
    protected void onUpdateData(int reason) {
        // The application singleton holds the login state, the user id and the REST client, and
        // they are read again on each update.
        TVShowTimeApplication app = TVShowTimeApplication_.getInstance();
        if(!app.isLogged() || app.getUserId() == null) {
            publishUpdate(new ExtensionData().visible(false));
        } else {
            try {
                // retrieve first episode from calendar
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                // The date string is the current date in the device's default time zone. It is
                // formatted with an English locale so the digits are ASCII. Only the first element
                // of the returned list is used.
                List<RestEpisode> episodes = app.getRestClient().getCalendar(app.getUserId(), currentDate, 12, 1);
                // An empty list still publishes a hidden extension with the empty-agenda title and
                // the agenda click intent set.
                if(episodes.size() > 0) {
                    RestEpisode episode = episodes.get(0);

                    // Air date and network pass through TZUtils.string, and the air time is
                    // converted to local time, before all three fill the EpisodeAirTime format.
                    String body = getString(R.string.EpisodeAirTime, TZUtils.string(this, episode.getStringAirDate()), TZUtils.string(this, episode.getNetwork()), TZUtils.toLocalAirTime(this, episode.getAirTime()));
                    // publish episode as visible
                    publishUpdate(new ExtensionData().visible(true)
                            .icon(R.drawable.agenda_menu_android)
                            .status(episode.getShow().getStrippedName())
                            .expandedTitle(episode.getShow().getStrippedName())
                            .expandedBody(body)
                            .clickIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://agenda"))));
                } else {
                    // nothing in the agenda, hide it
                    publishUpdate(new ExtensionData().visible(false).icon(R.drawable.agenda_menu_android)
                            .status(null)
                            .expandedTitle(getString(R.string.AgendaEmpty))
                            .expandedBody(null)
                            .clickIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://agenda"))));
                }
            } catch (Exception e) {
                // on any error, hide the extension
                publishUpdate(new ExtensionData().visible(false));
            }
        }
    }


}
