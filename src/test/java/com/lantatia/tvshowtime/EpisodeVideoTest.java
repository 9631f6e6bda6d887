package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.webkit.WebView;
import android.widget.VideoView;

import com.lantatia.tvshowtime.activity.DailymotionActivity_;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;
import com.lantatia.tvshowtime.activity.VideoPlayerActivity_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.util.GoogleUtil_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Episode videos: an episode kept on the device plays in the video player from its own start (the intent the offline
 * list builds; no Cast device is connected), its bar showing the episode's title; once past 80% of it the episode
 * counts as watched on the server.
 * Trailers: a Dailymotion one plays in its web player, a YouTube one in the YouTube player, any other in a web page.
 */
public class EpisodeVideoTest extends AppHost {

    @Test
    public void anOfflineEpisodePlaysUntilWatchedAndTrailersOpenTheirPlayers() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "player10");
        RestEpisode ep = app.getRestClient().getEpisodeData(101, 101102, "en", app.getUserId(), "US").getBody();
        assertFalse(ep.isSeen());
        File dir = new File(app.getExternalFilesDir("episodes"), String.valueOf(ep.getId()));
        dir.mkdirs();
        File video = new File(dir, "episode.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        String url = Uri.fromFile(video).toString();
        ActivityController<VideoPlayerActivity_> c = Robolectric.buildActivity(VideoPlayerActivity_.class,
                VideoPlayerActivity_.intent(app).url(url).episodeId(ep.getId())
                        .mediaInfo(RestEpisode.fromMediaInfo(ep.toMediaInfo(app))).subtitles(ep.getSubtitlesBundle(app, dir))
                        .shouldStart(true).disableCast(true).subtitleLang(null).get()).setup();
        VideoPlayerActivity_ player = c.get();
        // a tap on the video shows its bar: the episode's title, then its show, season and number
        player.findViewById(R.id.videoView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        waitFor(() -> barTitles(player.findViewById(R.id.toolbar)).size() == 2);
        assertEquals(ep.getName(), barTitles(player.findViewById(R.id.toolbar)).get(0));
        // the device's media player opens the file: ten minutes long
        MediaPlayer media = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        shadowOf(media).setDataSource(DataSource.toDataSource(url));
        shadowOf(media).setState(ShadowMediaPlayer.State.PREPARED);
        VideoView view = player.findViewById(R.id.videoView);
        shadowOf(view).getOnPreparedListener().onPrepared(media);

        SeekBar seek = player.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(540_000);
        drag.onStopTrackingTouch(seek);
        waitFor(() -> shadowOf(player).getResultCode() == Activity.RESULT_OK); // past 80%: reported watched
        c.pause().stop().destroy();
        assertTrue(app.getRestClient().getEpisodeData(101, 101102, "en", app.getUserId(), "US").getBody().isSeen());

        String dailymotion = "https://www.dailymotion.com/video/x7tgad0";
        DailymotionActivity_ dm = Robolectric.buildActivity(DailymotionActivity_.class,
                DailymotionActivity_.intent(app).url(dailymotion).get()).setup().get();
        assertEquals(dailymotion, shadowOf((WebView) dm.findViewById(R.id.dmWebVideoView)).getLastLoadedUrl());

        GoogleUtil_ google = GoogleUtil_.getInstance_(dm);
        google.openVideo(dm, "https://www.youtube.com/watch?v=dQw4w9WgXcQ"); // a YouTube trailer: the YouTube player
        assertEquals("dQw4w9WgXcQ", shadowOf(dm).getNextStartedActivity().getData().getQueryParameter("v"));
        google.openVideo(dm, "https://vimeo.com/76979871"); // any other video: the app's web page
        Intent web = shadowOf(dm).getNextStartedActivity();
        assertEquals(KWebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://vimeo.com/76979871", web.getStringExtra("url"));
    }
}
