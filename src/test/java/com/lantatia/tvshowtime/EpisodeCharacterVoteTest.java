package com.lantatia.tvshowtime;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.DataCharacter;
import com.lantatia.tvshowtime.model.DataCharacter$$Parcelable;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.view.KCharacterCardItemView;

import org.junit.Test;

import java.time.Duration;

/** The best character of a watched episode: the page lists the show's characters from the server; a tap votes for one, the card shows its share, a second tap removes the vote. */
public class EpisodeCharacterVoteTest extends AppHost {

    static String voted(TVShowTimeApplication app) {
        return app.getRestClient().getEpisode(101102, "characters").getBody().getCharacters().stream()
                .filter(DataCharacter::is_voted).map(DataCharacter::getName).findFirst().orElse(null);
    }

    @Test
    public void aCharacterIsVotedAndUnvoted() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "fan");
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);
        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> EpisodePageTest.shown(page).contains("Ada Finch"));
        View decor = page.getWindow().getDecorView();
        row(decor, KCharacterCardItemView.class, "Ada Finch").performClick();
        waitFor(() -> "Ada Finch".equals(voted(app)));
        assertTrue(EpisodePageTest.texts(row(decor, KCharacterCardItemView.class, "Ada Finch")).contains("100%"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EpisodePageTest.shown(page);
        row(decor, KCharacterCardItemView.class, "Ada Finch").performClick();
        waitFor(() -> voted(app) == null);

        // a null character (a wrapper around none, as a null entry of a character list) reads back from its parcel as null
        Parcel parcel = Parcel.obtain();
        new DataCharacter$$Parcelable(null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(DataCharacter$$Parcelable.CREATOR.createFromParcel(parcel).getParcel());
    }
}
