/*
 * Drives the episode page's comment composer three times against the server: plain text, a GIF
 * found by tag search, and a meme made from a screencap. Every comment is checked on the server
 * and then on the page. The picker and handBack helpers start a screen the composer asked for by
 * hand and return its result, and next advances the meme picker's steps. Last, the page is
 * reopened with 15 comments to check paging. The NotifiedRows observer confirms that the
 * RecyclerView was told of every row the adapter added.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.lantatia.tvshowtime.activity.CaptionableImagesActivity_;
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_;
import com.lantatia.tvshowtime.activity.SelectGifActivity_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.adapter.KEpisodeDetailAdapter;
import com.lantatia.tvshowtime.fragment.CaptionableImagesEditFragment;
import com.lantatia.tvshowtime.fragment.CaptionableImagesSelectFragment;
import com.lantatia.tvshowtime.fragment.ComposeFragment;
import com.lantatia.tvshowtime.fragment.ScreencapsTabFragment;
import com.lantatia.tvshowtime.fragment.ScreencapsTabFragment_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.rest.PostObjectComment;
import com.lantatia.tvshowtime.view.CaptionableImageEditItemView;
import com.lantatia.tvshowtime.view.CaptionableImageItemView;
import com.lantatia.tvshowtime.view.GifItemView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** Commenting on an episode from its page's composer, with text, with a GIF, then with a meme of a screencap: each comment reaches the server and is listed on the page. */
public class EpisodeCommentTest extends AppHost {

    /**
     * Reads the episode's comments from the server, limited to the fields the asserts use; get(0)
     * is always the latest post in these checks.
     */
    static List<RestNewComment> comments(TVShowTimeApplication app, int episodeId) {
        return app.getRestClient().getEpisode(episodeId, "comments.fields(id,text,image)").getBody().getComments();
    }

    /** Starts the picker that the composer started for a result; after the test's steps, hands its result back. */
    static <A extends Activity> A picker(Activity composer, Class<A> screen) throws Exception {
        ShadowActivity.IntentForResult[] started = {null};
        // The start may only come after background work, so the call is retried. Once found, the
        // start is kept: getNextStartedActivityForResult removes it from the queue.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(composer).getNextStartedActivityForResult()) != null);
        assertEquals(screen.getName(), started[0].intent.getComponent().getClassName());
        // Clears the app's queue of started activities, so this picker's start is not picked up by
        // a later lookup of started screens.
        shadowOf(composer.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, started[0].intent).setup().get();
    }

    static void handBack(Activity composer, Activity picker) {
        // The picker must have finished after setting its result.
        assertTrue(picker.isFinishing());
        // picker.getIntent() is the captured request intent, so the composer matches the result to
        // its own request.
        shadowOf(composer).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the Next item of the meme picker's step that shows. */
    static void next(Activity memes, Class<? extends ComposeFragment> step) {
        // Lets the fragment switch to this step settle before each fragment is checked for being
        // resumed.
        nextFrame();
        // Only the resumed fragment of the step's class is tapped, and the assert fails if Next is
        // not handled.
        for (Fragment f : ((FragmentActivity) memes).getSupportFragmentManager().getFragments())
            if (step.isInstance(f) && f.isResumed())
                assertTrue(((ComposeFragment) f).toolbar.getMenu().performIdentifierAction(R.id.nextMenu, 0));
    }

    @Test
    public void commentsArePostedAndListed() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "commenter");
        // The episode is marked watched and counted by the server before its page opens.
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);

        Activity page = openLink("tvst://show/101/episode/101102");
        // "Funny" shows once the page has bound the server's episode data.
        waitFor(() -> EpisodePageTest.shown(page).contains("Funny"));
        page.findViewById(R.id.commentBar).performClick();
        Activity composer = startedScreen(KComposeCommentActivity_.class);
        waitFor(() -> composer.findViewById(R.id.btnPost) != null);
        ((EditText) composer.findViewById(R.id.postCommentText)).setText("  That storm at the harbor ");
        composer.findViewById(R.id.btnPost).performClick();
        waitFor(() -> comments(app, 101102).size() == 1);
        // The spaces around the typed text are trimmed before it is posted.
        assertEquals("That storm at the harbor", comments(app, 101102).get(0).getText());
        waitFor(() -> EpisodePageTest.shown(page).contains("That storm at the harbor"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bar ignores a tap within 500 ms of the last
        page.findViewById(R.id.commentBar).performClick(); // a GIF found by a word of its tags
        Activity withGif = startedScreen(KComposeCommentActivity_.class);
        waitFor(() -> withGif.findViewById(R.id.createGif) != null);
        withGif.findViewById(R.id.createGif).performClick();
        Activity gifs = picker(withGif, SelectGifActivity_.class);
        ((EditText) gifs.findViewById(R.id.searchGif)).setText("sto");
        GifItemView[] gif = {null};
        // The row's tags turning visible shows the search result is bound, and the GIF can then be
        // tapped.
        waitFor(() -> (gif[0] = EpisodeWatchTest.find(gifs.getWindow().getDecorView(), GifItemView.class)) != null && gif[0].tags.getVisibility() == View.VISIBLE);
        gif[0].gif.performClick();
        // Tapping the GIF selects it; the use button then sets the picker's result and finishes
        // it.
        gif[0].btUseGif.performClick();
        handBack(withGif, gifs);
        ((EditText) withGif.findViewById(R.id.postCommentText)).setText("Stormy indeed");
        withGif.findViewById(R.id.btnPost).performClick();
        waitFor(() -> comments(app, 101102).size() == 2);
        // The newest comment carries the GIF's URL as its second image.
        assertEquals(server.baseUrl() + "/gifs/1.gif", comments(app, 101102).get(0).getImage_2().getUrl());
        waitFor(() -> EpisodePageTest.shown(page).contains("Stormy indeed"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.commentBar).performClick(); // the meme picker lists the episode's screencaps
        Activity withMeme = startedScreen(KComposeCommentActivity_.class);
        waitFor(() -> withMeme.findViewById(R.id.createMeme) != null);
        withMeme.findViewById(R.id.createMeme).performClick();
        Activity memes = picker(withMeme, CaptionableImagesActivity_.class);
        // The screencaps' time labels show the picker has loaded the episode's images.
        waitFor(() -> texts(memes.getWindow().getDecorView()).containsAll(List.of("01:00", "02:00", "03:00")));
        // a header height the picker sets on a tab before the tab's views exist pads its list once they do
        CaptionableImagesSelectFragment select = (CaptionableImagesSelectFragment) DiscoverTest.fragment(memes, CaptionableImagesSelectFragment.class);
        // A second screencaps tab is built, bound to the select step, and given a header height
        // before it is attached, so its views don't exist yet.
        ScreencapsTabFragment tab = ScreencapsTabFragment_.builder().showId(101).episodeId(101102).build().bind(select);
        tab.setHeaderHeight(120);
        nextFrame();
        select.getChildFragmentManager().beginTransaction().add(tab, "padded").commitNow();
        // Position 0 of the header adapter is the padding header, sized to the height set earlier.
        assertEquals(120, ((HeaderViewListAdapter) tab.imagesList.getAdapter()).getView(0, null, tab.imagesList).getLayoutParams().height);
        // Removing the extra tab keeps it out of the picking steps below.
        select.getChildFragmentManager().beginTransaction().remove(tab).commitNow();
        EpisodeWatchTest.find(memes.getWindow().getDecorView(), CaptionableImageItemView.class).performClick();
        // Next on the select step opens the edit step with the tapped screencap; Next on the edit
        // step then finishes the picker.
        next(memes, CaptionableImagesSelectFragment.class);
        waitFor(() -> EpisodeWatchTest.find(memes.getWindow().getDecorView(), CaptionableImageEditItemView.class) != null);
        next(memes, CaptionableImagesEditFragment.class);
        waitFor(memes::isFinishing);
        handBack(withMeme, memes);
        ((EditText) withMeme.findViewById(R.id.postCommentText)).setText("Harbor meme");
        withMeme.findViewById(R.id.btnPost).performClick();
        waitFor(() -> comments(app, 101102).size() == 3);
        // The newest comment's image is the meme the server stored from the screencap.
        assertEquals(server.baseUrl() + "/static/memes/1.jpg", comments(app, 101102).get(0).getImage_2().getUrl());
        waitFor(() -> EpisodePageTest.shown(page).contains("Harbor meme"));

        // 15 comments in all: the page opens with 12 and brings the other 3 in when scrolled to the end; the list is told of each row added
        for (int i = 1; i <= 12; i++)
            app.getRestClient().commentObject("episode", 101102, new PostObjectComment("101102", "episode", "comment", "Wave " + i, null));
        Activity again = openLink("tvst://show/101/episode/101102");
        View decor = again.getWindow().getDecorView();
        RecyclerView[] list = {null};
        // The list is matched by adapter type and episode id, since the screen may hold more than
        // one RecyclerView.
        waitFor(() -> (list[0] = (RecyclerView) DiscoverTest.find(decor, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof KEpisodeDetailAdapter
                && ((KEpisodeDetailAdapter) ((RecyclerView) v).getAdapter()).getNewEpisode() != null
                && ((KEpisodeDetailAdapter) ((RecyclerView) v).getAdapter()).getNewEpisode().getId() == 101102)) != null);
        KEpisodeDetailAdapter rows = (KEpisodeDetailAdapter) list[0].getAdapter();
        // Registered before the first page arrives, so every later insertion is counted.
        NotifiedRows notified = new NotifiedRows(rows);
        waitFor(() -> commentRows(rows) == 12 && rows.getHasMore() && !rows.isLoading());
        waitFor(() -> {
            // Each poll scrolls to the last row and lays out again, which asks for the next page
            // until all 15 are in.
            list[0].scrollToPosition(rows.getItemCount() - 1);
            EpisodePageTest.shown(again);
            return commentRows(rows) == 15 && !rows.isLoading();
        });
        // Equal counts mean every row added was reported to the list.
        assertEquals(rows.getItemCount(), notified.rows);
    }

    /**
     * Counts only the comment rows, since the adapter also holds rows of other types.
     */
    static int commentRows(KBaseAdapter<?, ?> rows) {
        int n = 0;
        for (int i = 0; i < rows.getItemCount(); i++)
            if (rows.getItemViewType(i) == KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT) n++;
        return n;
    }

    /** The number of rows a list is told its adapter holds: the count when registered, then each change it is told of. */
    static final class NotifiedRows extends RecyclerView.AdapterDataObserver {
        final RecyclerView.Adapter<?> adapter;
        int rows;

        /**
         * Starts from the current count and then follows the notifications; moves and in-place
         * changes keep the count, so their handlers are not overridden.
         */
        NotifiedRows(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            rows = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            // A full change gives no range, so the count is read again from the adapter.
            rows = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rows += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rows -= itemCount;
        }
    }
}
