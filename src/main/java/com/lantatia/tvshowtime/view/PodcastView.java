/*
 * Plays a podcast clip inside a feed card. bind() fills the card from a RestArticle and its
 * RestAudio, loads artwork under a blur, and wires play/pause to one MediaPlayer that is prepared
 * only on the first tap. Playback is held to a window that runs from the audio's start offset to
 * that offset plus its duration, in seconds. While audio plays, a Handler re-runs updateControls
 * every 200 ms to refresh the remaining time and bar, send analytics milestones and pause at the
 * window end. stop() releases the player, and setAutoStart only takes effect if called before
 * bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fivehundredpx.android.blur.BlurringView;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestAudio;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.podcast_view)
public class PodcastView extends TZView {
    @ViewById
    View podcastLayout;
    @ViewById
    ImageView podcastImage;
    @ViewById
    BlurringView blurringView;
    @ViewById
    ImageView podcastAppIcon;
    @ViewById
    ImageView playPause;
    @ViewById
    SeekBar progressBar;
    @ViewById
    TextView remainingTime;
    /**
     * start and max bound the clip window in whole seconds; e.g. offset 120 and duration 90 give
     * start 120 and max 210.
     */
    private int start;
    private int max;
    /**
     * Row index of this card, sent as location_row with every analytics event.
     */
    private int position;
    private RestArticle article;
    @ViewById
    TextView subscribeText;
    @ViewById
    View subscribe;
    @Bean
    TZIntent tzIntent;
    private MediaPlayer mMediaPlayer;
    /**
     * Set true only in onPrepared; cleared by stop() or by binding a different article, after
     * which the next tap prepares the player again instead of toggling it.
     */
    private boolean isMediaPlayerInitialized = false;
    /**
     * Handler built on the constructing thread's looper; run re-posts itself through it while
     * audio plays.
     */
    Handler mSeekHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            updateControls();
        }
    };
    @ViewById
    TextView podcastTitle;
    @ViewById
    ProgressBar mediaProgressBar;
    private boolean autoStart = false;
    /**
     * trackProgress is on from the first in-window play until the clip end; progressTracked is set
     * at the clip end so audio_play and milestone tracking do not start again for this view.
     */
    private boolean trackProgress = false;
    private boolean progressTracked = false;
    /**
     * Milestones are consumed from the front and removed once sent; bind does not refill them, so
     * each fires at most once per view instance.
     */
    private List<Integer> percentToTrack = new ArrayList<Integer>(
            Arrays.asList(25, 50, 75, 100));
    /**
     * Offsets in whole seconds measured from the clip start, not from the file start.
     */
    private List<Integer> secondsToTrack = new ArrayList<Integer>(
            Arrays.asList(3));

    public PodcastView(Context context) {
        super(context);
    }

    public PodcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PodcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new object on each call, so every event gets its own parameters.
     */
    private JsonObject getEventParam() {
        JsonObject params = new JsonObject();
        params.addProperty("location_row", position);
        return params;
    }

    public void bind(final RestArticle article, int position) {
        // Rebinding an equal article keeps a prepared player, so the next tap resumes rather than
        // re-preparing.
        if (this.article == null || !this.article.equals(article))
            isMediaPlayerInitialized = false;
        this.article = article;
        this.position = position;
        String title = article.getTitle() + "\t";
        final RestAudio audio = article.getAudio();
        start = audio.getStartOffset();
        max = audio.getStartOffset() + audio.getDuration();
        // One player per view, reused across binds; stop() nulls it so that the next bind creates
        // a fresh one.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Uses the source logo when the audio has no thumbnail of its own.
        String url = audio.getThumbnail() == null ? article.getSource()
                .getLogoUrl() : audio.getThumbnail();
        // The blur is drawn from podcastImage, so it is invalidated once Glide delivers the image.
        // Both callbacks return false so Glide still applies the result or failure to the target
        // itself.
        blurringView.setBlurredView(podcastImage);
        GlideApp.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        blurringView.invalidate();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(podcastImage);
        podcastTitle.setText(title);
        // Selection lets a marquee-styled TextView scroll a title too long for its width.
        podcastTitle.setSelected(true);
        playPause.setColorFilter(getResources().getColor(
                R.color.primary_text_black));
        playPause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // First tap: show the spinner, reset and load the URL, then prepare
                // asynchronously. onPrepared seeks to start, sizes the bar to the duration, starts
                // the update loop and begins playback. If setup throws, the spinner hides and the
                // flag stays false, so the next tap retries.
                if (!isMediaPlayerInitialized) {
                    try {
                        mediaProgressBar.setVisibility(View.VISIBLE);
                        mMediaPlayer.reset();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.setDataSource(getContext(),
                                Uri.parse(audio.getUrl()));
                        mMediaPlayer
                                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                    @Override
                                    public void onPrepared(MediaPlayer player) {
                                        isMediaPlayerInitialized = true;
                                        // start is in seconds; multiplying by 1000L gives
                                        // milliseconds in long arithmetic before the cast.
                                        player.seekTo((int) (start * 1000L));
                                        progressBar.setMax(audio.getDuration());
                                        mSeekHandler.post(run);
                                        mediaProgressBar.setVisibility(View.INVISIBLE);
                                        onPlayPauseClicked();
                                    }
                                });
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        mediaProgressBar.setVisibility(View.INVISIBLE);
                    }
                } else
                    onPlayPauseClicked();
            }
        });
        // Simulates a tap right after the listener is attached, so bind itself begins preparation.
        if (autoStart)
            playPause.callOnClick();
        // The progress bar only displays progress; touch seeking is disabled
        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Play Music link: Play Music colour and text plus that app's icon from the package
        // manager. If the icon lookup throws, the generic text shows without an icon. Otherwise an
        // Android subscribe link gets the generic style, and with neither link the row is hidden.
        if (!StringUtils.isNullOrEmpty(article.getAudio().getPlayMusicUrl())) {
            subscribe.setVisibility(View.VISIBLE);
            try {
                subscribe
                        .setBackgroundResource(R.color.com_google_android_music);
                subscribeText.setText(R.string.SubscribeToThisPodcastOn);
                podcastAppIcon.setImageDrawable(getContext()
                        .getPackageManager().getApplicationIcon(
                                getResources().getString(
                                        R.string.google_play_music_pkg_name)));
                podcastAppIcon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                subscribe.setBackgroundResource(R.color.com_google_android_music);
                subscribeText.setText(R.string.SubscribeToThisPodcast);
                podcastAppIcon.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isNullOrEmpty(article.getAudio()
                .getAndroidSubscribeUrl())) {
            subscribe.setVisibility(View.VISIBLE);
            subscribe.setBackgroundResource(R.color.no_favorite_podcast);
            subscribeText.setText(R.string.SubscribeToThisPodcast);
            podcastAppIcon.setVisibility(View.GONE);
        } else
            subscribe.setVisibility(View.GONE);

        // The URL is chosen at click time by getSubscribeUrl, using the same precedence as above.
        subscribe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TZIntent.openUrl(activity, getSubscribeUrl());
            }
        });
        // Drops any click listener set on the card itself.
        setOnClickListener(null);
    }

    // The Play Music link wins over the generic Android subscribe link, as in bind().
    private String getSubscribeUrl() {
        RestAudio audio = article.getAudio();
        return !StringUtils.isNullOrEmpty(audio.getPlayMusicUrl()) ? audio.getPlayMusicUrl() : audio.getAndroidSubscribeUrl();
    }

    /**
     * True only when a subscribe URL exists and TZIntent.canHandleIntent accepts an ACTION_VIEW
     * intent for it.
     */
    private boolean hasPodcastApps() {
        String url = getSubscribeUrl();
        return !StringUtils.isNullOrEmpty(url) && TZIntent.canHandleIntent(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Toggles playback. Resuming outside [start, max) rewinds to start; e.g. after stopping at 210
     * s a tap replays from 120 s. Resuming inside the window sends audio_play once and turns on
     * milestone tracking.
     */
    private void onPlayPauseClicked() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            playPause.setImageResource(R.drawable.ic_big_play);
        } else {
            // Integer division truncates to whole seconds: 119999 ms becomes 119, which counts as
            // before a start of 120.
            long currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
            if (currentPosition < start || currentPosition >= max) {
                mMediaPlayer.seekTo((int) (start * 1000L));
                if (hasPodcastApps())
                    subscribeText.setText(R.string.SubscribeToThisPodcast);
                else
                    subscribeText.setText(R.string.ListenToTheFullPodcast);
                podcastAppIcon.setVisibility(View.GONE);
            } else {
                if (!progressTracked && !trackProgress) {
                    trackProgress = true;
                    app.sendEvent(AppObjects.ARTICLE, article.getId(),
                            "audio_play", getEventParam());
                    JsonObject userAttribute = new JsonObject();
                    userAttribute.addProperty("podcast_name", article.getTitle());
                    userAttribute.addProperty("show_name",
                            article.getShowName(getContext()));
                    app.addBrazeUserAttribute("podcasts_played",
                            article.getTitle());
                }
            }
            mMediaPlayer.start();
            playPause.setImageResource(R.drawable.ic_big_pause);
            // Restarts the update loop, which stops itself once playback is no longer running.
            mSeekHandler.post(run);
        }
    }

    /**
     * Runs on each Handler tick; it reads the player position and drives the display, analytics
     * and the clip end.
     */
    private void updateControls() {
        if (mMediaPlayer == null)
            return;
        playPause.setImageResource(mMediaPlayer.isPlaying() ? R.drawable.ic_big_pause
                : R.drawable.ic_big_play);
        int pos = mMediaPlayer.getCurrentPosition();
        // This local position is playback seconds and hides the row-index field for the rest of
        // the method.
        int position = (pos / 1000);
        // Seconds left until max, never below zero; e.g. at 150 s with max 210 it shows "-01:00",
        // and at the end it shows no minus sign.
        int maxPosition = Math.max(max - position, 0);
        remainingTime.setText((maxPosition > 0 ? "-" : "")
                + DateUtils.formatElapsedTime(maxPosition));
        if (trackProgress) {
            int startOffset = article.getAudio().getStartOffset();
            int duration = article.getAudio().getDuration();
            int currentPos = position - startOffset;
            // Percent of the clip, computed in milliseconds: at 165000 ms with offset 120 and
            // duration 90 it is (165000-120000)*100/90000 = 50. It is clamped at 0 before the
            // offset and is 0 for a zero duration.
            int percents = duration == 0 ? 0 : Math.max(0,
                    ((pos - startOffset * 1000) * 100) / (duration * 1000));
            // Only the front milestone is checked per tick, so passing several at once sends them
            // on successive ticks, 200 ms apart.
            if (percentToTrack.size() > 0) {
                int percent = percentToTrack.get(0);
                if (percents >= percent) {
                    percentToTrack.remove(0);
                    switch (percent) {
                        case 25:
                            app.sendEvent(AppObjects.ARTICLE,
                                    article.getId(), "audio_play_25",
                                    getEventParam());
                            break;
                        case 50:
                            app.sendEvent(AppObjects.ARTICLE,
                                    article.getId(), "audio_play_50",
                                    getEventParam());
                            break;
                        case 75:
                            app.sendEvent(AppObjects.ARTICLE,
                                    article.getId(), "audio_play_75",
                                    getEventParam());
                            break;
                        case 100:
                            app.sendEvent(AppObjects.ARTICLE,
                                    article.getId(), "audio_play_100",
                                    getEventParam());
                            break;
                    }
                }
            }
            if (secondsToTrack.size() > 0) {
                int sec = secondsToTrack.get(0);
                // Sent when a tick lands while the whole seconds into the clip equal the listed
                // value.
                if (currentPos == sec) {
                    secondsToTrack.remove(0);
                    switch (sec) {
                        case 3:
                            app.sendEvent(AppObjects.ARTICLE,
                                    article.getId(), "audio_play_3s",
                                    getEventParam());
                            break;
                    }
                }
            }
        }
        // At or past the window end, tracking ends for good and playback pauses. Because the
        // player is paused, the loop stops after this tick.
        if (position >= max) {
            progressTracked = true;
            trackProgress = false;
            mMediaPlayer.pause();
            playPause.setImageResource(R.drawable.ic_big_play);
            if (hasPodcastApps())
                subscribeText.setText(R.string.ListenToTheRestOfTheEpisode);
            else
                subscribeText.setText(R.string.ListenToTheRestOfTheEpisode);
            podcastAppIcon
                    .setImageResource(R.drawable.ic_keyboard_arrow_right_grey600_24dp);
            podcastAppIcon.setColorFilter(getResources().getColor(
                    R.color.primary_text_black));
            podcastAppIcon.setVisibility(View.VISIBLE);
        }
        // Progress is in seconds relative to start, matching the max set to the duration in
        // onPrepared; e.g. 150 s with start 120 shows 30 of 90.
        progressBar.setProgress(position - start);
        // Reschedules only while playing; a pause anywhere ends the loop at this tick.
        if (mMediaPlayer.isPlaying())
            mSeekHandler.postDelayed(run, 200);
    }

    /**
     * stop() is called only on a prepared player. reset and release free the native player, and
     * nulling it makes the next bind build a new one. Pending ticks are removed so that
     * updateControls no longer runs.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (isMediaPlayerInitialized)
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            isMediaPlayerInitialized = false;
        }
        if (mSeekHandler != null)
            mSeekHandler.removeCallbacks(run);
    }

    /**
     * Detaching only pauses; the player stays allocated until stop() is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            mMediaPlayer.pause();
    }

    /**
     * Mirrors the visibility onto the inner layout as well as this view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        podcastLayout.setVisibility(visibility);
    }

    /**
     * bind reads the flag, so this must come first; nothing here clears it again.
     */
    public void setAutoStart() {
        autoStart = true;
    }
}
