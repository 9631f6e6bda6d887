package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.adapter.KShowAboutTabAdapter;
import com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter;
import com.lantatia.tvshowtime.view.KShowWatchNextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A show's page from its link: the show's data, its tabs' labels, its about page (similar titles, the trailer) and its episodes, from the
 * server; a link to a show the server lacks shows the page's error.
 */
public class ShowPageTest extends ShowsHost {

    @Test
    public void aShowLinkShowsTheShowItsAboutPageAndItsEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "paula");
        KShowActivity page = openShow(101);
        assertEquals("Harbor Lights", ((TextView) page.findViewById(R.id.entityName)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tabLayout); // each tab's own view shows its label
        waitFor(() -> tabs.getTabCount() == 2 && tabs.getTabAt(1).getCustomView() != null);
        assertEquals(List.of(page.getString(R.string.ShowAboutTab)), texts(tabs.getTabAt(0).getCustomView()));
        assertEquals(List.of(page.getString(R.string.ShowEpisodesTab)), texts(tabs.getTabAt(1).getCustomView()));

        RecyclerView about = tab(page, KShowAboutTabAdapter.class), episodes = tab(page, KShowEpisodesTabAdapter.class);
        waitFor(() -> anyRowHas(about, "A lighthouse keeper's family untangles a decades-old shipwreck mystery.")
                && anyRowHas(about, "Northbound Nine"));
        waitFor(() -> anyRowHas(episodes, "First Light"));
        // the watch-next strip scrolled away from the next episode: its button scrolls back to it
        KShowWatchNextView strip = EpisodeWatchTest.find(episodes, KShowWatchNextView.class);
        View button = strip.findViewById(R.id.scrollToNextToWatch);
        ((RecyclerView) strip.findViewById(R.id.episodesList)).scrollToPosition(3); // away from the next episode, the first
        waitFor(() -> !rows(episodes).isEmpty() && button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitFor(() -> !rows(episodes).isEmpty() && button.getVisibility() == View.INVISIBLE);

        waitFor(() -> anyRowHas(about, "02:05")); // the trailer's length, its rows laid out
        about.findViewById(R.id.trailer).performClick(); // the show's trailer opens its video
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("HarborLight", video.getData().getQueryParameter("v"));

        KShowActivity unknown = (KShowActivity) openLink("tvst://show/999"); // a link to a show the server lacks
        TextView error = unknown.findViewById(R.id.errorText);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.ShowErrorText), error.getText().toString());
    }

    /**
     * The list of the page's tab that the given adapter fills. Not by position: once a tab is laid out, the lists
     * nested in its rows (where to watch, similar titles) stand between the tabs' own lists.
     */
    static RecyclerView tab(KShowActivity page, Class<?> adapter) {
        List<RecyclerView> lists = new ArrayList<>();
        find(page.findViewById(R.id.pager), RecyclerView.class, lists);
        for (RecyclerView list : lists) if (adapter.isInstance(list.getAdapter())) return list;
        throw new AssertionError("no " + adapter.getSimpleName() + " tab");
    }
}
