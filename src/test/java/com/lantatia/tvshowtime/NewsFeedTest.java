/*
 * Opens the feed screen directly with type NEW_FEED for a signed-in user, then walks from screen
 * to screen by the taps a user would make. Each lookup names the item view class of a row and a
 * title it shows, and each tap is followed into the screen it started. The strip found first is
 * reused for both the article tap and "see all".
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.ArticleActivity_;
import com.lantatia.tvshowtime.activity.FeedActivity_;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.view.ArticleSingleItemView;
import com.lantatia.tvshowtime.view.TrendingArticlesItemView;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

/**
 * The legacy feed screen (its manifest entry, the general feed) shows the server's articles, newest first, in
 * its trending strip; a tap opens the article's page; "see all" lists them in the articles feed, whose row opens the
 * article with its text from the server.
 */
public class NewsFeedTest extends AppHost {

    @Test
    public void theFeedListsTheServersArticlesAndOpensThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "newsreader");
        Activity feed = Robolectric.buildActivity(FeedActivity_.class, FeedActivity_.intent(app)
                .feed_type(FeedAdapter.FEED_TYPE.NEW_FEED).get()).setup().get();
        View screen = feed.getWindow().getDecorView();
        // The strip arrives from the server after the screen is set up, so this polls for it. The
        // lookup is then repeated because the lambda only yields a boolean.
        waitFor(() -> row(screen, TrendingArticlesItemView.class, "Five twists nobody saw coming") != null);
        View strip = row(screen, TrendingArticlesItemView.class, "Five twists nobody saw coming");
        // texts() lays the strip's list out so both rows exist; the expected string is the list's
        // toString of two titles.
        assertEquals("[Behind the scenes of a pilot, Five twists nobody saw coming]",
                texts(strip.findViewById(R.id.articlesList)).toString());

        row(strip, ArticleSingleItemView.class, "Five twists nobody saw coming").performClick();
        WebViewActivity_ page = startedScreen(WebViewActivity_.class);
        // The article travels as a Parceler-wrapped extra, so unwrapping gives back the
        // RestArticle that was tapped.
        RestArticle opened = Parcels.unwrap(page.getIntent().getParcelableExtra("articleParcel"));
        assertEquals("a1", opened.getId());
        assertEquals("https://www.showapp.example", page.getIntent().getStringExtra("url"));

        strip.findViewById(R.id.seeAll).performClick();
        // "See all" starts a second FeedActivity_, separate from the one opened above.
        View articles = startedScreen(FeedActivity_.class).getWindow().getDecorView();
        waitFor(() -> row(articles, ArticleItemView.class, "Behind the scenes of a pilot") != null);
        row(articles, ArticleItemView.class, "Behind the scenes of a pilot").performClick();
        Activity article = startedScreen(ArticleActivity_.class);
        // The body text comes from the server after the article screen opens, so the check waits
        // on EpisodePageTest.shown().
        waitFor(() -> EpisodePageTest.shown(article).contains("How a first episode is made."));
    }
}
