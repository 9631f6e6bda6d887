package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;

import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNetwork;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.rest.PostParameters;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Upcoming settings: hiding watched episodes is kept by the app; the starting day picked and a network unticked on
 * its page are the user's on the server.
 */
public class UpcomingSettingsTest extends AppHost {

    @Test
    public void hideWatchedIsKeptYesterdayIsSavedAndAnUntickedNetworkIsExcluded() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "upcoming1");
        FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(101), null, "test", null, false, true);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 101).getBody().isFollowed()));

        PreferenceFragment upcoming = page(openLink("tvst://profile/settings/upcoming"));
        ((TwoStatePreference) upcoming.findPreference("hide_watched_in_agenda_settings")).setChecked(true); // a tap on the switch
        assertTrue(app.noWatchedInAgenda());
        ((ListPreference) upcoming.findPreference("agenda_settings")).setValue("1"); // as picking "Yesterday" in the list does
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getBackwardDays() == 1);

        // the networks row opens its page, which lists the networks of the followed shows
        upcoming.onPreferenceTreeClick(upcoming.getPreferenceScreen(), upcoming.findPreference("agenda_networks_settings"));
        PreferenceFragment networks = page(follow(upcoming.getActivity()));
        waitFor(() -> networks.findPreference("Bluewater TV") != null);
        CheckBoxPreference network = (CheckBoxPreference) networks.findPreference("Bluewater TV");
        assertTrue(network.isChecked());
        network.getOnPreferenceChangeListener().onPreferenceChange(network, false); // as a tap on the box does
        waitFor(() -> app.getRestClient().getNetworks(app.getUserId()).stream().anyMatch(RestNetwork::isExcluded));
        assertEquals(List.of("Bluewater TV"), app.getRestClient().getNetworks(app.getUserId()).stream().filter(RestNetwork::isExcluded)
                .map(RestNetwork::getName).collect(Collectors.toList()));

        // the settings' parameters built at once (with the episode airing picked) save that airing too
        app.setUserParameters(new PostParameters("en", false, 1, false, false, "original", 0, "original", false));
        assertEquals("original", app.getRestClient().getUserParameters(app.getUserId()).getBody().getEpisodeAiring());
    }

    private static PreferenceFragment page(Activity settings) {
        return (PreferenceFragment) settings.getFragmentManager().getFragments().stream().filter(f -> f instanceof PreferenceFragment)
                .reduce((first, last) -> last).orElseThrow(AssertionError::new);
    }
}
