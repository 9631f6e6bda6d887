package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.ViewPagerCallbackListener;
import com.lantatia.tvshowtime.view.KAffiliationItemView;
import com.lantatia.tvshowtime.view.KEpisodeInfoHeaderView;
import com.lantatia.tvshowtime.view.KEpisodeInfoHeaderView_;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The episode page, opened from a link: the episode's data, emotions and ratings from the server; paging to the next episode; an unknown episode's link shows no episode. */
public class EpisodePageTest extends AppHost {

    /** Lays the window out again (the host draws no frames), so lists bind the rows they show; returns the screen's texts. */
    static String shown(Activity page) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = page.getWindow().getDecorView();
            int w = page.getResources().getDisplayMetrics().widthPixels, h = page.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        return texts(page.getWindow().getDecorView()).toString();
    }

    /** The texts of a view and its shown descendants. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void anEpisodeLinkShowsTheEpisodeAndPagesToTheNext() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "viewer");
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> app.getRestClient().getEpisode(101102, "watched_count").getBody().getWatched_count() == 1);

        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> shown(page).contains("Funny"));
        String screen = shown(page);
        for (String text : new String[]{"Harbor Lights", "S01 | E02", "Undertow", "Good", "Want more", "Excellent"})
            assertTrue(text + " in " + screen, screen.contains(text));

        ((ViewPager2) page.findViewById(R.id.pager)).setCurrentItem(2);
        View decor = page.getWindow().getDecorView();
        waitFor(() -> shown(page).contains("The Keeper's Log") && row(decor, KAffiliationItemView.class, "StreamHub") != null);
        // where to watch: the source's tile is tinted with its logo colour (a colour that doesn't parse gets the generic background)
        View source = row(decor, KAffiliationItemView.class, "StreamHub").findViewById(R.id.affiliationLayout);
        assertNotEquals(R.drawable.affiliation_generic_background, shadowOf(source.getBackground()).getCreatedFromResId());
        ViewPager2 pager = page.findViewById(R.id.pager);
        List<String> swipes = new ArrayList<>();
        pager.registerOnPageChangeCallback(new ViewPagerCallbackListener() {
            @Override public void onPageSwiped(int position, boolean isRightDirection) { swipes.add(position + (isRightDirection ? " forward" : " back")); }
        });
        pager.beginFakeDrag(); // a drag back to the previous episode, released past the middle
        for (int i = 0; i < 6; i++) pager.fakeDragBy(pager.getWidth() / 10f);
        pager.endFakeDrag();
        shown(page);
        assertEquals(List.of("1 back"), swipes);

        Activity unknown = openLink("tvst://show/101/episode/101999"); // a mistyped link: the server knows no such episode
        waitFor(() -> shown(unknown).contains("No title yet"));
        assertFalse(shown(unknown).contains("Harbor Lights,"));

        // a header's first bind, for an episode with no screenshot (Glide fails at once): the show's name still fades in
        RestNewTvShow show = new RestNewTvShow(101);
        show.setStripped_name("Harbor Lights");
        RestNewEpisode noScreenshot = new RestNewEpisode(101103);
        noScreenshot.setShow(show);
        KEpisodeInfoHeaderView header = KEpisodeInfoHeaderView_.build(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(header);
        header.bind(noScreenshot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, header.findViewById(R.id.showNameLayout).getAlpha(), 0f);
    }
}
