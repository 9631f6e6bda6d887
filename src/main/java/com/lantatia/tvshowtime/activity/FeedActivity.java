/*
 * Shows a feed fragment for the feed type taken from the extra, which is also kept in saved state.
 * The toolbar title is chosen by that type once the parent's toolbar setup has run.
 */
package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.fragment.FeedFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class FeedActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    FeedAdapter.FEED_TYPE feed_type;

    @Override
    protected void load() {
        loadFragment(FeedFragment_
                .builder()
                .feed_type(feed_type)
                .build(), false);
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        String title = getString(R.string.FeedSideMenuTitle);
        // ARTICLES, PODCASTS and VIDEOS each get their own title; any other type keeps the
        // side-menu feed title set just above.
        switch (feed_type) {
            case ARTICLES:
                title = getString(R.string.TrendingArticles);
                break;
            case PODCASTS:
                title = getString(R.string.Podcasts);
                break;
            case VIDEOS:
                title = getString(R.string.Videos);
                break;
        }
        setTitle(title);
    }
}
