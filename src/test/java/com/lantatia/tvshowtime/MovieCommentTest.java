/*
 * Marks a movie watched, opens its page from a link and opens the composer from the compose
 * button. It fills in the text and sends a meme over the Flutter service channel as the Dart
 * composer would, then posts. The posted comment is read back from the comments service, and its
 * thread is opened from a comment link. There an empty reply must be refused with an error, and a
 * real reply must raise the reply count to 1 and show on screen.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KCommentActivity_;
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_;
import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** Commenting on a movie from its page's composer, with a meme the Flutter composer hands back, and replying. */
public class MovieCommentTest extends MovieScreens {

    @Test
    public void aCommentWithAMemeAndAReplyReachTheCommentsService() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "critic");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        // As the page test notes, comments are shown on a watched movie, so the movie is watched
        // first.
        services.watchEntity(new RestEntity(LANTERN, "movie"));

        Activity page = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class);
        // Waiting for the rating text means the page has drawn its data before the compose tap.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Excellent"));
        page.findViewById(R.id.btCompose).performClick();
        Activity composer = follow(page);
        assertEquals(KComposeCommentActivity_.class, composer.getClass());
        waitFor(() -> composer.findViewById(R.id.btnPost) != null);
        ((EditText) composer.findViewById(R.id.postCommentText)).setText("That last lantern scene");
        String meme = server.baseUrl() + "/services/image_fetcher/raw/meme-1";
        // The map carries the meme's uuid, URL, size and format; the post button is then awaited
        // as enabled before the click.
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("setMovieMeme", Map.of("movieId", LANTERN, "imageUuid", "meme-1", "imageUrl", meme,
                        "imageWidth", 1, "imageHeight", 1, "imageFormat", "png"));
        waitFor(() -> composer.findViewById(R.id.btnPost).isEnabled());
        composer.findViewById(R.id.btnPost).performClick();
        // The newest 20 comments in recent order are polled; the new comment is taken as the first
        // of them.
        waitFor(() -> !services.getComments(LANTERN, "recent", 20, null).getFirst().isEmpty());
        DataComment posted = services.getComments(LANTERN, "recent", 20, null).getFirst().get(0);
        assertEquals("That last lantern scene", posted.getText());
        assertEquals(meme, posted.getImage_2().getUrl());

        // The comment link opens the movie activity, and the screen reached next from it must be
        // the comment thread.
        Activity thread = follow(openLinkTo("tvst://movie/" + LANTERN + "/comment/" + posted.getUuid(), KMovieActivity_.class));
        assertEquals(KCommentActivity_.class, thread.getClass());
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("That last lantern scene"));
        EditText reply = thread.findViewById(R.id.postCommentText);
        thread.findViewById(R.id.bt_send).performClick(); // an empty reply is refused with a message
        // String.valueOf turns a missing error into the text null, so the equality fails instead
        // of throwing.
        assertEquals(app.getString(R.string.CommmentToSmall), String.valueOf(reply.getError()));
        reply.setText("Agreed, it glows");
        thread.findViewById(R.id.bt_send).performClick();
        // The reply is checked on the server first, then on the thread's screen.
        waitFor(() -> services.getComment(posted.getUuid()).getReply_count() == 1);
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("Agreed, it glows"));
    }
}
