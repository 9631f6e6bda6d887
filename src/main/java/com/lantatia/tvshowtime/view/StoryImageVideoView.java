/*
 * Shows the media part of a story in one view: a thumbnail, plus one of three playback paths
 * chosen from the video URL. A YouTube URL gets a tap overlay that opens the YouTube standalone
 * player. A Dailymotion URL plays inline in the web player. Any other video URL goes through
 * initVideo, whose overlay opens the app's video player screen. bind first resets every child to
 * an image-only state, then picks the image URL from the video thumbnail or the story image, and
 * finally loads it with Glide. The image only becomes tappable, opening the photo viewer, once
 * Glide reports it ready.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dailymotion.websdk.DMWebVideoView;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotosViewerActivity_;
import com.lantatia.tvshowtime.activity.VideoPlayerActivity_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestVideo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_story_image_video)
public class StoryImageVideoView extends TZView {

    @ViewById FrameLayout layout;
    @ViewById ImageView playOverlay;
    @ViewById ImageView imageView;
    @ViewById DMWebVideoView dmWebVideoView;
    @ViewById VideoView videoView;

    /**
     * Holds the id from the last YouTube URL bound. The overlay listener reads this field when
     * tapped, not a captured copy, so a reused view plays whatever id the latest bind set.
     */
    String youtubeId;

    public StoryImageVideoView(Context context) {
        super(context);
    }

    public StoryImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryImageVideoView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * A null story leaves every child as it was and still returns this for chaining.
     */
    public StoryImageVideoView bind(final TZSupportFragment fragment, final RestStory story) {
        if (story != null) {
            String imageUrl = null;
            // Resets to image-only before branching, because a recycled view may still show the
            // previous story's video player or overlay.
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            dmWebVideoView.setVisibility(View.GONE);
            playOverlay.setVisibility(View.GONE);
            if (story.hasVideo()) {
                RestVideo video = story.getVideo();
                final String url = video.getUrl();
                imageUrl = video.getThumbnail();
                // YouTube videos never play inside this view; only the overlay is shown, and a tap
                // launches the standalone player at time 0.
                if (TZUtils.isYoutubeUrl(url)) {
                    youtubeId = TZUtils.urlToId(url);
                    playOverlay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = YouTubeStandalonePlayer.createVideoIntent(activity, "YOUR_YOUTUBE_API_KEY", youtubeId, 0, true, false);
                            activity.startActivity(i);
                        }
                    });
                    playOverlay.setVisibility(View.VISIBLE);
                } else if (TZUtils.isDailymotionUrl(url)) {
                    dmWebVideoView.loadUrl(url);
                    dmWebVideoView.setVisibility(View.VISIBLE);
                } else {
                    dmWebVideoView.setVisibility(View.GONE);
                    // Any other URL, including null, goes to initVideo, which does nothing for
                    // null and so leaves the overlay hidden.
                    initVideo(url);
                }

            } else if (story.hasImage()) {
                imageUrl = story.getImage().getUrl();
                final int w = story.getImage().getWidth();
                final int h = story.getImage().getHeight();
                // The image is resized to screen width only when both dimensions are positive. If
                // either is zero, imageView keeps whatever layout params it already had.
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams layoutParams = TZUtils.exactLayoutParams(fragment.getScreenWidth(), imageView.getLayoutParams(), w, h);
                    imageView.setLayoutParams(layoutParams);
                }
            }
            // Cancels any pending Glide load and drops the old drawable and tap action, so a late
            // result or click target from the previous story cannot land on this one.
            Glide.with(activity).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            // With no URL or the default image, nothing is loaded and the view stays blank with no
            // click action.
            if (!TZUtils.isNullOrEmpty(imageUrl) && !TZUtils.isDefaultImage(imageUrl)) {
                // A final copy is needed so the anonymous listener and the photo viewer intent can
                // capture the URL.
                final String thumbnail = imageUrl;
                Glide.with(activity)
                     .load(thumbnail)
                     .listener(new RequestListener<Drawable>() {

                         @Override
                         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                             // Returning false lets Glide go on with its normal failure handling
                             // on the target. No click action is attached, so a failed image
                             // cannot be opened.
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(Drawable resource, Object model,
                                                        Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                             // The viewer receives the single loaded URL as a one-element array,
                             // titled with the story title.
                             imageView.setOnClickListener(new OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     PhotosViewerActivity_.intent(activity)
                                                          .name(story.getTitle())
                                                          .images(new String[]{thumbnail})
                                                          .start();
                                 }
                             });
                             // Returning false lets Glide put the drawable into imageView itself.
                             return false;
                         }
                     })
                     .into(imageView);
            }
        }
        return this;
    }

    /**
     * Prepares the VideoView with the URI and a controller anchored to it, and sets up the overlay
     * whose tap opens VideoPlayerActivity with the same URL.
     */
    void initVideo(final String url) {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            MediaController mc = new MediaController(activity);
            mc.setAnchorView(videoView);
            videoView.setMediaController(mc);
            // When playback ends, the video is hidden and the overlay shown again, so the user can
            // start it once more.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.setVisibility(View.GONE);
                    playOverlay.setVisibility(View.VISIBLE);
                }
            });
            playOverlay.setVisibility(View.VISIBLE);
            playOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerActivity_.intent(activity).url(url).start();
                }
            });
        }
    }

}
