/*
 * Plays one user's reaction video in a looping ExoPlayer and shows its author, its view, like and
 * comment counts and its first screencap, with actions to like, comment on, share, report or
 * delete it. init unwraps the video and builds the player, and initViews depends on both, so it
 * must run after init. Like, report and delete requests run on background threads. They hand their
 * results to UI-thread methods that change the shared video object and post events on the bus, and
 * bus events from elsewhere update the same counts. Player state callbacks drive a
 * self-rescheduling progress loop that sends watch events, and the lifecycle and visibility hooks
 * start, pause and finally release the player.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.activity.VideoReactionActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.PlayPauseEvent;
import com.lantatia.tvshowtime.event.UserVideoDeleteEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.rest.PostObject;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * AndroidAnnotations generates a subclass from these annotations that inflates the layout and
 * fills the view, bean, argument, system service and instance-state fields before the AfterInject
 * and AfterViews methods run.
 */
@EFragment(R.layout.fragment_user_video)
public class UserVideoFragment extends TZSupportFragment implements Player.EventListener {
    @ViewById
    PlayerView playerView;
    @ViewById
    View btAddScreencap;
    @ViewById
    ImageView screencapView;
    @ViewById
    ViewGroup fitLayout;
    @ViewById
    View socialBar;
    @ViewById
    TextView videoAuthor;
    @ViewById
    TextView videoComments;
    @ViewById
    TextView videoViews;
    @ViewById
    TextView videoLikes;
    @ViewById
    TextView videoDetails;
    @ViewById
    View viewsSeparator;
    @ViewById
    View likesSeparator;
    @Bean
    TZIntent tzIntent;
    @ViewById
    ImageView userImage;
    @ViewById
    ImageView userBadge;
    @ViewById
    LikeButton btLike;
    @FragmentArg @InstanceState
    Integer showId;
    @FragmentArg @InstanceState
    Integer episodeId;
    @SystemService
    InputMethodManager imm;
    @SystemService
    Vibrator vibrator;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * The wrapped video passed as a fragment argument, unwrapped into video by init and kept in
     * the saved instance state.
     */
    @FragmentArg @InstanceState
    Parcelable videoParcel;
    @ViewById
    ImageView imageView;
    @ViewById
    ProgressWheel progressWheel;
    /**
     * Set once the first watch event for someone else's video has been sent, so later progress
     * ticks send only loop events; it is saved in instance state so a recreated fragment does not
     * send the first event again.
     */
    @InstanceState
    boolean eventSent = false;

    private Handler mHandler;
    /**
     * Period in milliseconds of the progress loop in updateProgress; it is also the grid the next
     * update is aligned to while playing.
     */
    public static int PROGRESS_SAMPLING = 20;
    /**
     * Shared model for the screen; the like, comment and report paths change its counts and flags
     * in place.
     */
    private RestUserVideo video;
    /**
     * Created in init and released and set to null in onDestroy; only updateProgress and playPause
     * check it for null.
     */
    private SimpleExoPlayer player;

    @AfterInject
    void init() {
        // Unwraps only when no video is set yet and a parcel exists; every later method
        // dereferences video without a null check, except onCommentEvent.
        if (video == null && videoParcel != null) {
            video = Parcels.unwrap(videoParcel);
        }
        // Handler on the thread that runs init; it carries the progress loop and lets
        // likeUserVideo get back to that thread after a failed request.
        mHandler = new Handler();
        DefaultBandwidthMeter bf = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory tf = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector ts =  new DefaultTrackSelector(tf);
        // The player is only built here; it gets its view, listener and looping source in
        // initViews.
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(ts).setBandwidthMeter(bf).build();
    }

    @AfterViews
    void initViews() {
        // Ownership decides four things below: whether the avatar opens the author's profile,
        // whether the like button shows, and, in videoMenu, whether report or delete is offered.
        boolean isMine = app.getUser().equals(video.getUser());
        // Adds the fullscreen flag and clears the flag that forces non-fullscreen, so the video
        // fills the window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        imageView.setVisibility(View.VISIBLE);
        GlideApp.with(this)
                .load(video.getThumbnail().getUrl())
                .into(imageView);
        GlideApp.with(this)
                .load(video.getUser().getSmallImage())
                .user()
                .into(userImage);
        // Only another user's avatar is clickable; it opens that user's profile screen with the
        // user id and a RestNewUser built from the video's user.
        if (!isMine) {
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KUserActivity_.intent(getContext())
                            .userId(video.getUser().getId())
                            .newUser(new RestNewUser(video.getUser()))
                            .start();
                }
            });
        }
        // VIP takes precedence over premium, so a user who is both gets only the VIP badge; with
        // neither, the badge is removed from the layout.
        if (video.getUser().isVIP()) {
            userBadge.setImageResource(R.drawable.ic_vip_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else if (video.getUser().isPremium()) {
            userBadge.setImageResource(R.drawable.ic_vif_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else {
            userBadge.setVisibility(View.GONE);
        }
        videoAuthor.setText(video.getUser().getName());
        videoDetails.setText(StringUtils.changeFirstLetterCase(getResources().getString(R.string.ReactingToX, video.getEpisode().getShortFullHashtagNumber(getContext())), false));
        // Counts below 2 use the singular string, so both 0 and 1 are singular; for example 1 view
        // gives NbViewsSingular and 5 views gives NbViewsPlural.
        if (video.getNbViews() < 2)
            videoViews.setText(getResources().getString(R.string.NbViewsSingular, video.getNbViews()));
        else
            videoViews.setText(getResources().getString(R.string.NbViewsPlural, video.getNbViews()));
        videoViews.setVisibility(View.VISIBLE);
        viewsSeparator.setVisibility(View.VISIBLE);
        initLikes();
        initComments();
        // Tapping the social bar pauses playback first and then pushes the comments fragment for
        // this video and its author, with slide-in and slide-out animations.
        socialBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setPlayWhenReady(false);
                UserVideoCommentsFragment fragment = UserVideoCommentsFragment_.builder()
                        .authorId(video.getUser().getId())
                        .videoId(video.getId())
                        .build();
                activity.loadFragment(fragment, true, true, R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        });
        // The like button is hidden on one's own video but still receives the current liked state
        // and listener.
        btLike.setVisibility(isMine ? View.GONE : View.VISIBLE);
        btLike.setLiked(video.isLiked());
        // The button has already switched its state when these callbacks run; likeUserVideo sends
        // the request and turns the button back only if the request throws.
        btLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                btLike.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                likeUserVideo(video, true);
            }
            @Override
            public void unLiked(LikeButton likeButton) {
                likeUserVideo(video, false);
            }
        });
        playerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getString(R.string.app_name)));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The video URL goes through the app's proxy, and the player loads the proxied address
        // instead of the direct one.
        String proxyUrl = app.getProxy().getProxyUrl(video.getUrl());
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(proxyUrl));
        // Wrapping the source in LoopingMediaSource repeats the clip without end, so playback
        // restarts from the start after the last frame.
        final MediaSource loopingSource = new LoopingMediaSource(mediaSource);
        // The listener is attached before prepare so the buffering and ready transitions of this
        // first load reach onPlayerStateChanged.
        player.addListener(this);
        player.prepare(loopingSource);
        // Only the first screencap is loaded, centred inside its view with rounded corners; the
        // view is hidden when the list is empty.
        if (!video.getScreencaps().isEmpty()) {
            GlideApp.with(getContext())
                    .load(video.getScreencaps().get(0).getImage())
                    .transforms(
                            new CenterInside(),
                            new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.add_screencap_radius)))
                    .into(screencapView);
        }
        screencapView.setVisibility(video.getScreencaps().isEmpty() ? View.GONE : View.VISIBLE);
    }
    /**
     * Uses the same singular-below-2 rule as the view count; refreshLikes calls it again after a
     * LikeEvent changes the count.
     */
    private void initLikes() {
        if (video.getNbLikes() < 2)
            videoLikes.setText(getResources().getString(R.string.NbLikesSingular, video.getNbLikes()));
        else
            videoLikes.setText(getResources().getString(R.string.NbLikesPlural, video.getNbLikes()));
    }

    /**
     * Same singular-below-2 rule for comments; refreshComments calls it again after a
     * CommentEvent.
     */
    private void initComments() {
        if (video.getNbComments() < 2)
            videoComments.setText(getResources().getString(R.string.NbCommentsSingular, video.getNbComments()));
        else
            videoComments.setText(getResources().getString(R.string.NbCommentsPlural, video.getNbComments()));
    }

    /**
     * Builds the overflow popup with the themed wrapper context. Share is always shown, report
     * only for other users' videos and delete only for one's own.
     */
    @Click
    void videoMenu(View view) {
        Context wrapper = new ContextThemeWrapper(activity, R.style.PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.user_video, popupMenu.getMenu());
        final Menu menu = popupMenu.getMenu();
        menu.findItem(R.id.menuReportVideo).setTitle(R.string.ReportVideoTitle);
        menu.findItem(R.id.menuReportVideo).setVisible(!app.getUser().equals(video.getUser()));
        menu.findItem(R.id.menuDeleteVideo).setVisible(app.getUser().equals(video.getUser()));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuShareVideo:
                        // Share gets a small map that names this screen as the view the share came
                        // from.
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("View", "UserVideoDetailPage");
                        tzIntent.shareUserVideo(activity, data, video, null);
                        break;
                    case R.id.menuReportVideo:
                        // Report opens a bottom sheet of reasons. Each fixed reason sends report
                        // with no text, and "other" first asks for a written reason.
                        MenuSheetView menuSheetView =
                                new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null, new MenuSheetView.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.inappropriate:
                                                report(ContentReportType.INAPPROPRIATE);
                                                break;
                                            case R.id.plagiarized:
                                                report(ContentReportType.PLAGIARIZED);
                                                break;
                                            case R.id.spoiler:
                                                report(ContentReportType.SPOILER);
                                                break;
                                            case R.id.spam:
                                                report(ContentReportType.SPAM);
                                                break;
                                            case R.id.other:
                                                // Passing false to input makes the dialog refuse
                                                // empty input. The input callback does nothing; the
                                                // text is read from the edit field when the positive
                                                // button is pressed.
                                                new MaterialDialog.Builder(getContext())
                                                        .title(R.string.ReportOtherAlertTitle)
                                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                                        .input(null, null, false, new MaterialDialog.InputCallback() {
                                                            @Override
                                                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                                            }
                                                        })
                                                        .positiveText(R.string.OK)
                                                        .negativeText(R.string.Cancel)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                report(ContentReportType.OTHER, dialog.getInputEditText().getText().toString());
                                                            }
                                                        })
                                                        .show();
                                                break;
                                        }
                                        // The sheet is dismissed after any item, including
                                        // "other", whose dialog stays open on its own. Returning
                                        // true marks the click as handled.
                                        if (activity.getBottomSheet().isSheetShowing())
                                            activity.getBottomSheet().dismissSheet();
                                        return true;
                                    }
                                });
                        menuSheetView.inflateMenu(R.menu.report_content);
                        menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item);
                        // The bottom padding equals the window height minus the fitLayout height;
                        // for example 1920 − 1800 = 120 px, which keeps the list clear of the area
                        // outside fitLayout.
                        menuSheetView.setPadding(0, 0, 0, getActivity().getWindow().getDecorView().getHeight() - fitLayout.getHeight());
                        activity.getBottomSheet().showWithSheetView(menuSheetView);
                        break;
                    case R.id.menuDeleteVideo:
                        // Deletion asks for confirmation first and starts deleteUserVideo only on
                        // "Yes".
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.DeleteVideoTitle)
                                .content(R.string.DeleteVideoMessage)
                                .positiveText(R.string.Yes)
                                .negativeText(R.string.No)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        deleteUserVideo(video);
                                    }
                                })
                                .show();
                        break;
                    default:
                        // Unknown items return false so the popup does not treat them as handled.
                        return false;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Buffering shows the loading state. Ready restarts the progress loop, clears loading and
     * hides the thumbnail, but only while the fragment is resumed. Ended runs one last progress
     * update.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                loading();
                break;
            case Player.STATE_READY:
                updateProgress();
                loaded();
                if (isResumed())
                    imageView.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                updateProgress();
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Kept in a field so removeCallbacks can cancel the pending tick by identity before a new one
     * is posted.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Returns without rescheduling when the fragment is not resumed, which stops the loop; the
     * next READY state starts it again. Watch events are sent only for other users' videos.
     */
    private void updateProgress() {
        if (!isResumed())
            return;
        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        // The first watch event goes out once, after 3000 ms have played; for example position
        // 3010 on a 30000 ms clip sends watched_user_video.
        if (!eventSent && !video.getUser().equals(app.getUser()) && position >= 3000) {
            JsonObject jsonObject = getEventParam();
            jsonObject.addProperty("video_position", position);
            jsonObject.addProperty("video_duration", duration);
            app.sendEvent(AppObjects.USER_VIDEO, video.getId(), "watched_user_video", jsonObject);
            eventSent = true;
        } else if (!eventSent && !video.getUser().equals(app.getUser()) && position >= duration) {
            JsonObject jsonObject = getEventParam();
            jsonObject.addProperty("video_position", position);
            jsonObject.addProperty("video_duration", duration);
            app.sendEvent(AppObjects.USER_VIDEO, video.getId(), "watched_short_user_video", jsonObject);
            eventSent = true;
        } else if (!video.getUser().equals(app.getUser()) && position >= duration) {
            JsonObject jsonObject = getEventParam();
            jsonObject.addProperty("video_position", position);
            jsonObject.addProperty("video_duration", duration);
            app.sendEvent(AppObjects.USER_VIDEO, video.getId(), "watched_user_video_loop", jsonObject);
        }
        // Remove scheduled updates.
        mHandler.removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // No tick is scheduled when idle or ended; every other state posts exactly one tick,
        // because any older tick has just been removed.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // While playing, the next tick lands on the next multiple of the period: position
                // 1234 gives 20 − 14 = 6 ms. A gap under 2 ms (period/10) adds a full period, so
                // position 1239 gives 1 + 20 = 21 ms.
                delayMs = PROGRESS_SAMPLING - (position % PROGRESS_SAMPLING);
                if (delayMs < (PROGRESS_SAMPLING / 10))
                    delayMs += PROGRESS_SAMPLING;
            } else
                delayMs = PROGRESS_SAMPLING;
            mHandler.postDelayed(updateProgressAction, delayMs);
        }
    }
    /**
     * Runs on a background thread. Like posts the id with AppObjects.USER_VIDEO, while unlike
     * passes the id and the string form of TVShowTimeObjects.USER_VIDEO. The 10 ms vibration fires
     * before the request, whatever its result.
     */
    @Background
    void likeUserVideo(RestUserVideo video, boolean like) {
        try {
            vibrator.vibrate(10);
            if (like)
                app.getRestClient().likeObject(app.getUserId(), new PostObject(video.getId(), AppObjects.USER_VIDEO));
            else
                app.getRestClient().unlikeObject(app.getUserId(), video.getId(), TVShowTimeObjects.USER_VIDEO.toString());
            // Reached only when the request did not throw. On an exception no LikeEvent is posted
            // and the button is set back to its previous state.
            videoLiked(like);
        } catch (Exception e) {
            e.printStackTrace();
            // The button is reset through mHandler because this method runs off the UI thread;
            // !like restores the state the button had before the tap.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time the request fails.
                    if (btLike != null)
                        btLike.setLiked(!like);
                }
            });
        }
    }

    /**
     * Runs on the UI thread and changes the local count by one, for example 4 likes become 5 on
     * like and 3 on unlike. It then posts LikeEvent; onLikeEvent, when the event reaches it,
     * redraws the count text.
     */
    @UiThread
    void videoLiked(boolean like) {
        video.setLiked(like);
        video.setNbLikes(video.getNbLikes() + (like ? 1 : -1));
        bus.post(new LikeEvent(video));
    }

    /**
     * The thank-you dialog appears only when the response is HTTP 200 and its body reports OK. Any
     * other response or exception is only printed, and the user sees nothing.
     */
    @Background
    void report(ContentReportType type, String reason) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient()
                    .reportObject(app.getUserId(), new PostObject(video.getId(), AppObjects.USER_VIDEO, type, reason));
            if (response != null && response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                reported(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the fixed report reasons, which send no text.
     */
    private void report(ContentReportType type) {
        report(type, null);
    }

    /**
     * Marks the local video as reported and shows a thank-you dialog; the type argument does not
     * change the message.
     */
    @UiThread
    void reported(ContentReportType type) {
        video.setReported(true);
        new MaterialDialog.Builder(getContext())
                .title(R.string.ReportThankYouAlertTitle)
                .content(R.string.ReportThankYouAlertMessage)
                .positiveText(R.string.OK)
                .show();
    }

    /**
     * A non-200 status and an exception both lead to videoDeleteFailed, which offers a retry.
     */
    @Background
    void deleteUserVideo(RestUserVideo video) {
        try {
            if (app.getRestClient().deleteUserVideo(app.getUserId(), video.getId()).getStatusCode() == HttpStatus.OK)
                videoDeleted();
            else
                videoDeleteFailed(video);
        } catch (Exception e) {
            e.printStackTrace();
            videoDeleteFailed(video);
        }
    }

    /**
     * Only posts UserVideoDeleteEvent with the video on the bus; this fragment does nothing else
     * on a successful delete.
     */
    @UiThread
    void videoDeleted() {
        bus.post(new UserVideoDeleteEvent(video));
    }

    /**
     * Flips the play-when-ready flag and posts the new state, so other subscribers can follow; it
     * does nothing once the player is released.
     */
    private void playPause() {
        if (player != null) {
            boolean toPlay = !player.getPlayWhenReady();
            player.setPlayWhenReady(toPlay);
            bus.post(new PlayPauseEvent(toPlay));
        }
    }

    /**
     * The play and pause controls both call the same toggle, so each one flips the current state.
     */
    @Click
    void exo_play() {
        playPause();
    }

    @Click
    void exo_pause() {
        playPause();
    }

    /**
     * Shows the error dialog only while resumed. Retry calls deleteUserVideo again with the same
     * video, and there is no limit on attempts.
     */
    @UiThread
    void videoDeleteFailed(final RestUserVideo video) {
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.Error)
                .content(R.string.DeleteVideoReactionErrorMessage)
                .positiveText(R.string.Retry)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteUserVideo(video);
                    }
                })
                .show();
    }

    /**
     * Hides the toolbar, after making it transparent and setting a cross icon.
     */
    @Override
    public void initToolbar() {
        updateToolbarTransparency(true);
        updateToolbarIcon(R.drawable.cross);
        updateToolbarVisibility(View.GONE);
    }

    /**
     * Before the fragment is resumed this does nothing to the player, and onResume sets playback
     * instead. When the page becomes visible it rewinds to 0 and plays only if the activity is a
     * VideoReactionActivity with autoplay on; when hidden it pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed())
            return;
        if (isVisibleToUser) {
            player.seekTo(0);
            player.setPlayWhenReady(activity instanceof VideoReactionActivity && ((VideoReactionActivity)activity).getAutoPlay());
        } else
            player.setPlayWhenReady(false);
    }

    /**
     * Plays whenever the page is marked visible, with no autoplay check, unlike
     * setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    /**
     * The pending tick is cancelled and the listener removed before stop and release, so no
     * callback reaches the released player. The player is then set to null, so later
     * updateProgress and playPause calls see no player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(updateProgressAction);
        player.setPlayWhenReady(false);
        player.removeListener(this);
        player.stop();
        player.release();
        player = null;
    }

    /**
     * Matches by RestUserVideo equality and copies the count, the liked flag and the likes list
     * from the event's object, so a change made on another screen reaches this one.
     */
    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        ILikeable object = event.getObject();
        if (object == null)
            return;
        if (object instanceof RestUserVideo && object.equals(video)) {
            video.setNbLikes(object.getNbLikes());
            video.setLiked(object.isLiked());
            video.setLikes(object.getLikes());
            refreshLikes();
        }
    }

    /**
     * Redraws the like text on the UI thread, but only while resumed.
     */
    @UiThread
    void refreshLikes() {
        if (!isResumed())
            return;
        initLikes();
    }

    /**
     * Matches by object type string and video id; a deleted comment lowers the count, and any
     * other comment event raises it by one.
     */
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;
        RestObject object = comment.getObject();
        if (object == null)
            return;
        String id = object.getId();
        String type = object.getType();
        if (TVShowTimeObjects.USER_VIDEO.toString().equals(type) && video != null && video.getId().equals(id)) {
            if (event.isDeleted())
                video.decrComments();
            else
                video.incrComments();
            refreshComments();
        }
    }

    /**
     * Redraws the comment text on the UI thread, but only while resumed.
     */
    @UiThread
    void refreshComments() {
        if (!isResumed())
            return;
        initComments();
    }
}
