package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A recommended show swiped away ("not interested") leaves the recommendations on the server; undo puts it back. */
public class RecommendationsThumbsDownTest extends MovieScreens {

    @Test
    public void aShowTurnedDownLeavesTheRecommendationsUntilUndone() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "picky1");
        Activity main = openLink("tvst://discover"); // the discover tab: the recommendations' "see all" opens them sorted so
        String top = app.getString(R.string.DiscoverTopShowsForYou);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(top));
        find(rowWith(main.getWindow().getDecorView(), top), R.id.btSeeAll).performClick();
        Activity browse = startedScreen(KDiscoverMoreActivity_.class);
        View decor = browse.getWindow().getDecorView();
        waitFor(() -> texts(decor).containsAll(List.of("Harbor Lights", "Northbound Nine")));

        swipeLeft(find(rowWith(decor, "Harbor Lights"), R.id.exploreEntityItem));
        waitFor(() -> menu(decor) != null);
        menu(decor).performItemClick(null, 0, 0); // "Remove from recommendations"
        waitFor(() -> !texts(decor).contains("Harbor Lights"));
        assertEquals(List.of(101), excluded(app));

        Dialog explained = ShadowDialog.getLatestDialog(); // the first time, a word on what it does; then undo is offered
        explained.dismiss();
        waitFor(() -> DiscoverTest.find(decor, v -> v.isShown() && DiscoverTest.texts(v).equals(List.of(app.getString(R.string.Undo)))) != null);
        DiscoverTest.find(decor, v -> v.isShown() && DiscoverTest.texts(v).equals(List.of(app.getString(R.string.Undo)))).performClick();
        waitFor(() -> excluded(app).isEmpty() && texts(decor).contains("Harbor Lights"));
    }

    /** The shows the server keeps as turned down for the user. */
    private static List<Integer> excluded(TVShowTimeApplication app) {
        List<Integer> ids = new ArrayList<>();
        try {
            ProfileHost.call("GET", "/user/" + app.getUserId() + "/recommendations/excluded_shows", app.getAccessToken(), "")
                    .getAsJsonArray().forEach(s -> ids.add(s.getAsJsonObject().get("id").getAsInt()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /** A finger drawn from the right edge of the view to its left. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++)
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - i * row.getWidth() / 11f, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 20, y, 0));
    }

    /** The confirmation sheet's menu, once shown. */
    private static ListView menu(View root) {
        return (ListView) DiscoverTest.find(root, v -> v instanceof ListView && v.isShown());
    }
}
