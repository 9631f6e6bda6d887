package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KComposeCommentActivity_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;

import java.util.List;

/** D8: commenting on an episode from its page's composer: the comment reaches the server and is listed on the page. */
public class EpisodeCommentTest extends AppHost {

    static List<RestNewComment> comments(TVShowTimeApplication app, int episodeId) {
        return app.getRestClient().getEpisode(episodeId, "comments.fields(id,text,image)").getBody().getComments();
    }

    @Test
    public void aTextCommentIsPostedAndListed() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "commenter");
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);

        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> EpisodePageTest.shown(page).contains("Funny"));
        page.findViewById(R.id.commentBar).performClick();
        Activity composer = startedScreen(KComposeCommentActivity_.class);
        waitFor(() -> composer.findViewById(R.id.btnPost) != null);
        ((EditText) composer.findViewById(R.id.postCommentText)).setText("  That storm at the harbor ");
        composer.findViewById(R.id.btnPost).performClick();
        waitFor(() -> comments(app, 101102).size() == 1);
        assertEquals("That storm at the harbor", comments(app, 101102).get(0).getText());
        waitFor(() -> EpisodePageTest.shown(page).contains("That storm at the harbor"));
    }
}
