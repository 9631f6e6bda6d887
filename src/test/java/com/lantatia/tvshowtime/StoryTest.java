package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lantatia.tvshowtime.activity.StoryActivity_;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The legacy story screen (its manifest entry, started with a story id) shows the story the server holds,
 * with the show it is about and its comments; its like button likes it, its comment field comments on it and the show
 * card's add button follows the show, on the server.
 */
public class StoryTest extends AppHost {

    @Test
    public void theStoryIsShownAndALikeReachesTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "reader5");
        Activity story = Robolectric.buildActivity(StoryActivity_.class, StoryActivity_.intent(app).storyId("s1").get()).setup().get();
        View screen = story.getWindow().getDecorView();
        assertEquals(R.drawable.ic_arrow_back_24dp, shadowOf(((Toolbar) story.findViewById(R.id.toolbar)).getNavigationIcon()).getCreatedFromResId());
        waitFor(() -> texts(screen).contains("Cannot wait for the new season"));
        assertTrue(texts(screen).contains("Harbor Lights"));

        screen.findViewById(R.id.actionbarview).findViewById(R.id.like).performClick();
        waitFor(() -> server(app, me).getNbLikes() == 2);
        assertTrue(server(app, me).isLiked());
        assertEquals("Harbor Lights is back for a third season", server(app, me).getTitle());

        ((EditText) screen.findViewById(R.id.postCommentText)).setText("Me neither");
        screen.findViewById(R.id.btSend).performClick();
        waitFor(() -> server(app, me).getNbComments() == 2);
        assertEquals("Me neither", server(app, me).getComments().get(1).getContent());
        waitFor(() -> texts(screen).contains("Me neither"));

        View addShow = screen.findViewById(R.id.secondaryContent).findViewById(R.id.addShow); // the card of the story's show
        assertTrue(addShow.isShown() && addShow.isEnabled());
        addShow.performClick();
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 101).getBody().isFollowed()));
    }

    private static RestStory server(TVShowTimeApplication app, RestUser me) {
        return app.getRestClient().getStory(me.getId(), "s1", "en", 10).getBody();
    }
}
