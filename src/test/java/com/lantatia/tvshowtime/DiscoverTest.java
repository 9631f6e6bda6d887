package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.adapter.KDiscoverAdapter;
import com.lantatia.tvshowtime.fragment.KDiscoverFragment;
import com.lantatia.tvshowtime.model.DiscoverSection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The discover tab from its link: its rows hold the server's recommended and trending sections and the genre sections. */
public class DiscoverTest extends AppHost {

    @Test
    public void theDiscoverTabShowsTheServersSections() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "finder1");
        Activity main = openLink("tvst://discover");
        KDiscoverAdapter rows = ((KDiscoverFragment) fragment(main, KDiscoverFragment.class)).adapter;
        // The server's top recommendation (most followed, first by id) leads the first row; trending movies have their row.
        settle(() -> section(rows, app.getString(R.string.DiscoverTopShowsForYou)) != null);
        assertEquals(101, section(rows, app.getString(R.string.DiscoverTopShowsForYou)).getShows().get(0).getId());
        assertFalse(section(rows, app.getString(R.string.DiscoverTrendingMovies)).getMovies().isEmpty());
        // The genre sections the server adds, each with the shows of its genre only.
        settle(() -> section(rows, "Comedy") != null);
        assertEquals(List.of(102), section(rows, "Comedy").getShows().stream().map(s -> s.getId()).collect(Collectors.toList()));
    }

    /** The discover row of that title, if it is there. */
    private static DiscoverSection section(KDiscoverAdapter rows, String title) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            Object data = rows.getItem(i) == null ? null : rows.getItem(i).getData();
            if (data instanceof DiscoverSection && title.equals(((DiscoverSection) data).getTitle())) return (DiscoverSection) data;
        }
        return null;
    }

    /** Opens a link through the router and starts the screen of that class it asks for (it asks for the main tabs first). */
    static Activity open(String link, Class<? extends Activity> screen) {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent next;
        while (!screen.getName().equals((next = shadowOf(app).getNextStartedActivity()).getComponent().getClassName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The page fragment of that class in an activity. */
    static Fragment fragment(Activity activity, Class<?> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits (up to 30 s) for background work and the frames it asks for (list layouts, animations). */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return v;
            }
        return null;
    }
}
