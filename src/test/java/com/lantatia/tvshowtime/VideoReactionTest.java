package com.lantatia.tvshowtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity;
import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity_;
import com.lantatia.tvshowtime.activity.VideoReactionActivity_;
import com.lantatia.tvshowtime.adapter.RepliesAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The legacy video reaction composer (its manifest entry, started as an episode's "add a video" button starts
 * it) records on the camera stand-in, which records nothing: the clip is the file the test writes where the recording
 * goes (the host's media reader told its size). Next uploads it; the server holds it under the user and the episode,
 * and the player screen (VideoReactionActivity_) shows it with its maker.
 */
public class VideoReactionTest extends AppHost {

    @Test
    public void aRecordedReactionIsUploaded() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "reactor5");
        byte[] clip = "a short clip of a reaction".getBytes();
        File dir = app.getExternalFilesDir(null), capture = new File(dir, "video-capture.mp4");
        Files.write(capture.toPath(), clip);
        // what the host's media reader finds in the clip (and, for the size, in what is made of it)
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 720, 1280), audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        video.setLong(MediaFormat.KEY_DURATION, 4_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(capture), null), video, new byte[0]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(capture), null), audio, new byte[0]);
        for (String name : new String[] {"video-transcoded.mp4", "video-streamable.mp4"}) {
            DataSource made = DataSource.toDataSource(new File(dir, name).getAbsolutePath());
            ShadowMediaMetadataRetriever.addMetadata(made, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(made, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        }
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        RestEpisode episode = app.getRestClient().getEpisode(101, 101101, "en").getBody();
        int sync = ComposeVideoReactionActivity.Holder.INSTANCE.setEpisode(episode);
        Activity compose = Robolectric.buildActivity(ComposeVideoReactionActivity_.class, ComposeVideoReactionActivity_.intent(app)
                .showId(101).episodeId(101101).sync(sync).get()).setup().get();
        View screen = compose.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.progressRecord) != null);

        View record = screen.findViewById(R.id.progressRecord);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        nextFrame();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // a short press records the 3 s a clip takes at least, then the record button shrinks and the editor opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> screen.findViewById(R.id.btNext) != null);

        screen.findViewById(R.id.btNext).performClick();
        waitFor(compose::isFinishing);
        List<RestUserVideo> videos = app.getRestClient().getUserVideos(me.getId(), 0, 10, me.getId(), "date");
        assertEquals(1, videos.size());
        assertEquals(101101, videos.get(0).getEpisode().getId());
        assertEquals(720, (int) videos.get(0).getWidth());
        assertEquals(4, (int) videos.get(0).getDuration());
        assertArrayEquals(clip, served(videos.get(0).getUrl()));

        // the user's videos, as the server lists them, open in the player screen as a video row starts it
        Activity player = Robolectric.buildActivity(VideoReactionActivity_.class, VideoReactionActivity_.intent(app).position(0)
                .videos(new LinkedList<>(videos)).get()).setup().get();
        waitFor(() -> texts(player.getWindow().getDecorView()).contains("reactor5"));
        for (String text : new String[] {"Nice+one", "So+true"}) // two comments on the video: its comments list tells both rows
            ProfileHost.call("POST", "/user/" + me.getId() + "/comment_object", app.getAccessToken(), "object_type=user-video&object_id=" + videos.get(0).getId() + "&message=" + text);
        player.findViewById(R.id.socialBar).performClick();
        RecyclerView[] list = {null};
        waitFor(() -> (list[0] = (RecyclerView) DiscoverTest.find(player.getWindow().getDecorView(), v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof RepliesAdapter)) != null);
        RepliesAdapter replies = (RepliesAdapter) list[0].getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(replies);
        replies.reset();
        replies.loadUserVideoComments(me.getId(), videos.get(0).getId(), 0);
        waitFor(() -> replies.isLoaded() && !replies.isLoading());
        assertEquals(List.of(2, 2), List.of(replies.getItemCount(), notified.rows));
    }

    private static byte[] served(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
