/*
 * Full-screen player for users' video reactions. load() shows a videos fragment straight from a
 * list passed in as an extra. If there is no list but there is a video id, it fetches that single
 * video on a background thread and reports the outcome on the UI thread. A fetched video opens the
 * videos fragment, plus the comments fragment when requested; a missing or failed video shows an
 * error dialog whose dismissal finishes the activity. Opening and closing use push animations, and
 * event bus subscriptions finish the activity on a video delete event and track the play or pause
 * state.
 */
package com.lantatia.tvshowtime.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.PlayPauseEvent;
import com.lantatia.tvshowtime.event.UserVideoDeleteEvent;
import com.lantatia.tvshowtime.fragment.UserVideoCommentsFragment_;
import com.lantatia.tvshowtime.fragment.UserVideosFragment_;
import com.lantatia.tvshowtime.model.RestUserVideo;

import icepick.State;

import io.wax911.emojify.EmojiUtils;

import java.util.LinkedList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_tz)
public class VideoReactionActivity
    extends TZImmersiveSupportActivity
{

    @EventBusGreenRobot
    EventBus bus;
    @Extra
    @InstanceState
    String videoId;
    @Extra
    @InstanceState
    Integer authorId;
    @Extra
    @InstanceState
    Integer showId;
    @Extra
    @InstanceState
    Integer episodeId;
    /**
     * Index handed to the videos fragment; it defaults to 0 when no extra is given.
     */
    @Extra
    @InstanceState
    int position = 0;
    @Extra
    @InstanceState
    Boolean comments = false;
    @Extra
    @State
    LinkedList<RestUserVideo> videos;
    /**
     * Only ever changed by setAutoPlay and by play or pause events; it is not read from the
     * intent.
     */
    @InstanceState
    boolean autoPlay = true;

    public boolean getAutoPlay()
    {
        return this.autoPlay;
    }

    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Push-up animation when opening; finish and back press apply the matching push-down
        // animation.
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @AfterInject
    void init()
    {
        setScreenName("/user_video_player");
    }

    @Override
    protected void load()
    {
        // A passed list takes priority over videoId; if both are null nothing is loaded and the
        // activity stays empty.
        if (this.videos != null) {
            loadFragment(UserVideosFragment_.builder().position(position).showId(showId).episodeId(episodeId).videos(this.videos).build(), false);
        }
        else if (this.videoId != null) {
            fetchVideo(videoId);
        }
    }

    @Background
    void fetchVideo(String videoId)
    {
        try {
            // authorId and videoId are passed to the REST client as they are, so a missing
            // authorId extra is sent as null.
            ResponseEntity<RestUserVideo> videoResp = this.app.getRestClient().getUserVideo(this.authorId, videoId);
            // OK builds a single-item list from the body; NOT_FOUND shows the not-found dialog;
            // any other status, and any exception thrown by the call, shows the generic load
            // error.
            if (videoResp.getStatusCode() == HttpStatus.OK) {
                this.videos = new LinkedList<RestUserVideo>();
                this.videos.add(videoResp.getBody());
                videoFetched();
            } else if (videoResp.getStatusCode() == HttpStatus.NOT_FOUND) {
                videoNotFound();
            } else {
                videoNotLoaded();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            videoNotLoaded();
        }
    }

    @UiThread
    void videoFetched()
    {
        // A result that arrives while the activity is not resumed is dropped, but videos is
        // already filled in, so a later load() call takes the list branch.
        if (!isActivityResumed()) {
            return;
        }
        loadFragment(UserVideosFragment_.builder().position(position).showId(showId).episodeId(episodeId).videos(this.videos).build(), false);
        // The comments fragment is only added on this fetch path; when a list is passed in, load()
        // ignores comments.
        if (this.comments) {
            loadFragment(UserVideoCommentsFragment_.builder().authorId(authorId).videoId(videoId).build(), true);
        }
    }

    @UiThread
    void videoNotFound()
    {
        if (!isActivityResumed()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(R.string.VideoNotFound)
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Dismissing the dialog by any means, not just the OK button, closes the
                        // activity.
                        finish();
                    }
                })
                .show();
    }

    @UiThread
    void videoNotLoaded()
    {
        if (!isActivityResumed()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.Error)
                .content(EmojiUtils.emojify(getString(R.string.LoadVideoReactionErrorMessage)))
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void finish()
    {
        super.finish();
        this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Subscribe
    public void onUserVideoDeletedEvent(UserVideoDeleteEvent event)
    {
        // Finishes on any user-video delete event; the event is not checked against videoId.
        finish();
    }

    @Subscribe
    public void onPlayPauseEvent(PlayPauseEvent event)
    {
        this.autoPlay = event.shouldPlay();
    }

}
