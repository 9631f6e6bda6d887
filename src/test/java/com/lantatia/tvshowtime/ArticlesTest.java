/*
 * Opens an article through its link, then drives the comment box and the like button. Each action
 * is checked through the REST client's own reads of the server, and the new comment must also show
 * on the screen.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.ArticleActivity_;

import org.junit.Test;

/** Articles: an article from a tvst://article link, with its comments; commenting and liking reach the server, an empty comment is refused. */
public class ArticlesTest extends AppHost {

    @Test
    public void anArticleLinkShowsTheArticleAndTakesACommentAndALike() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reader");
        Activity article = openLink("tvst://article/a1");
        assertEquals(ArticleActivity_.class, article.getClass());
        waitFor(() -> EpisodePageTest.shown(article).contains("Five twists nobody saw coming"));

        EditText text = article.findViewById(R.id.etComment);
        // A whitespace-only comment is refused on the field with the too-small message; the count
        // of exactly one comment below also shows that this send posted nothing.
        text.setText("   ");
        article.findViewById(R.id.btSend).performClick();
        assertEquals(app.getString(R.string.CommmentToSmall), String.valueOf(text.getError()));

        text.setText("That last twist!");
        article.findViewById(R.id.btSend).performClick();
        // The first page of up to ten comments must hold exactly one, the comment sent just above.
        waitFor(() -> app.getRestClient().getArticleComments("a1", app.getUserId(), 0, 10).size() == 1);
        waitFor(() -> EpisodePageTest.shown(article).contains("That last twist!"));

        article.findViewById(R.id.like).performClick();
        waitFor(() -> app.getRestClient().getArticleLikes("a1", app.getUserId(), 0, 10).size() == 1);
        assertTrue(app.getRestClient().getArticleData("a1", app.getUserId(), 0, 0).getBody().isLiked());
    }
}
