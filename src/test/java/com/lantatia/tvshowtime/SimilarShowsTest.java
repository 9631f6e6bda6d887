package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.KShowAboutTabAdapter;
import com.lantatia.tvshowtime.adapter.SimilarShowsAdapter_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.KEntitySimilarEntitiesView;
import com.lantatia.tvshowtime.view.KSimilarEntityCardItemView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A show page's similar-titles section lists the shows the similar service names, and a card opens that show's page;
 * a show that the service finds nothing like has no such section.
 */
public class SimilarShowsTest extends ShowsHost {

    @Test
    public void aSimilarTitleOpensThatShowsPage() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "sam");
        RecyclerView about = ShowPageTest.tab(openShow(101), KShowAboutTabAdapter.class);
        waitFor(() -> anyRowHas(about, "Northbound Nine"));

        List<KSimilarEntityCardItemView> cards = new ArrayList<>();
        find(about, KSimilarEntityCardItemView.class, cards);
        KSimilarEntityCardItemView card = cards.stream().filter(c -> texts(c).contains("Northbound Nine")).findFirst().orElseThrow();
        card.findViewById(R.id.entityPoster).performClick();
        KShowActivity similar = startedScreen(KShowActivity_.class);
        waitFor(() -> similar.newShow != null && similar.newShow.is_loaded());
        assertEquals("Northbound Nine", ((TextView) similar.findViewById(R.id.entityName)).getText().toString());

        RecyclerView alone = ShowPageTest.tab(openShow(104), KShowAboutTabAdapter.class); // no title is like it: no section
        waitFor(() -> anyRowHas(alone, "Home cooks compete in a travelling kitchen."));
        List<KEntitySimilarEntitiesView> sections = new ArrayList<>();
        find(alone, KEntitySimilarEntitiesView.class, sections);
        assertTrue(sections.isEmpty());

        // A page of several similar shows: the list is told of every row it gets, not just the first.
        SimilarShowsAdapter_ similarShows = SimilarShowsAdapter_.getInstance_(app);
        similarShows.bind(new RestShow(101));
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(similarShows);
        similarShows.load(0);
        waitFor(similarShows::isLoaded);
        assertTrue(similarShows.getItemCount() > 1);
        assertEquals(similarShows.getItemCount(), notified.rows);
    }
}
