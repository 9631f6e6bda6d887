/*
 * Plays an episode full screen, either locally in a VideoView or on a Cast receiver through
 * VideoCastManager, and switches between the two as the cast session connects or drops. initViews
 * builds the MediaInfo from the extras, picks the location and the play or pause state, and wires
 * the subtitle controls; for local playback, onPrepared then starts or holds playback at
 * startPosition. play, pause and togglePlayback branch on mLocation and report play and pause
 * events to the REST client on background threads. Two Timers drive the UI: one refreshes the seek
 * bar every second and marks the episode seen past 80%, the other hides the controllers after
 * three seconds. startPosition is the shared resume point that pause, the seek bar, onPause and
 * the seek bar task keep up to date.
 */
package com.lantatia.tvshowtime.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUnifiedSubtitle;
import com.lantatia.tvshowtime.preference.CastPreference;
import com.lantatia.tvshowtime.rest.PostEpisodeSeen;
import com.lantatia.tvshowtime.view.FontChooserView;
import com.lantatia.tvshowtime.view.FontChooserView_;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SeekBarProgressChange;
import org.androidannotations.annotations.SeekBarTouchStart;
import org.androidannotations.annotations.SeekBarTouchStop;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

@EActivity(R.layout.activity_video_player)
@OptionsMenu(R.menu.menu_player)
public class VideoPlayerActivity extends TZSupportActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnSystemUiVisibilityChangeListener, View.OnTouchListener {

    /**
     * Key under which loadRemoteMedia puts the selected subtitle's index into the custom data it
     * passes to loadMedia.
     */
    public static final String ACTIVE_TRACK_CUSTOM_DATA = "active";

    /**
     * Created with the activity, on the main thread; the TimerTasks run on Timer threads and post
     * their UI updates through this handler.
     */
    final Handler mHandler = new Handler();
    /**
     * When true, play() seeks to the given position before starting local playback. onPrepared
     * sets it when the start position is past zero, and cast disconnects, onPause and the start of
     * a seek bar drag set it too; play and the end of a drag clear it.
     */
    boolean seek = false;

    @ViewById(R.id.footer_layout)
    View mContainer;
    @ViewById(R.id.videoView)
    VideoView mVideoView;
    @ViewById(R.id.caption_view)
    TextView mSubtitle;
    @ViewById(R.id.cover_art)
    ImageView mCoverArt;
    @ViewById(R.id.controllers)
    View mControlers;
    @ViewById(R.id.play_pause_btn_big)
    ImageView mPlayPauseBig;
    @ViewById(R.id.line1)
    TextView mLine1;
    @ViewById(R.id.line2)
    TextView mLine2;

    @ViewById(R.id.play_pause_btn)
    ImageView mPlayPause;
    @ViewById(R.id.start_text)
    TextView mStartText;
    @ViewById(R.id.end_text)
    TextView mEndText;
    @ViewById(R.id.seek_bar)
    SeekBar mSeekbar;
    @ViewById(R.id.subtitle_btn)
    ImageButton mSubtitleChooser;
    @ViewById(R.id.font_btn)
    ImageView mFontChooser;
    @ViewById(R.id.external_player_btn)
    ImageView mExternalPlayer;

    /**
     * Content URL for local playback. initViews falls back to the MediaInfo content id when it is
     * null, and it is also saved under VIDEO_URL_KEY.
     */
    @Extra
    @InstanceState
    String url;
    /**
     * Null counts as true. play, pause and loadRemoteMedia overwrite it, so a later onPrepared
     * follows the most recent play or pause request.
     */
    @Extra
    @InstanceState
    Boolean shouldStart;
    /**
     * Null counts as cast enabled (see isCastEnabled).
     */
    @Extra
    @InstanceState
    Boolean disableCast;
    /**
     * Resume point in milliseconds; getStartPosition treats null as 0.
     */
    @Extra
    @InstanceState
    Integer startPosition;
    /**
     * Uses the same language keys as subtitlesMap; each value is a serialized ArrayList of
     * RestUnifiedSubtitle.
     */
    @Extra
    @InstanceState
    Bundle subtitles;
    /**
     * Language key whose first subtitle is applied when the subtitle controls are set up.
     */
    @Extra
    @InstanceState
    String subtitleLang;
    /**
     * Converted into mSelectedMedia by RestEpisode.toMediaInfo in initViews.
     */
    @Extra
    @InstanceState
    Bundle mediaInfo;
    /**
     * Needed for marking the episode seen; when it is null, updateSeekbar never calls
     * markAsWatched.
     */
    @Extra
    @InstanceState
    Integer episodeId;
    /**
     * Object id sent with every drive_file event.
     */
    @Extra
    @InstanceState
    Integer fileId;

    /**
     * BUFFERING is only entered for remote playback, through play and the receiver status
     * callback.
     */
    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public enum PlaybackLocation {
        LOCAL, REMOTE
    }

    @OptionsMenuItem
    MenuItem menuMediaRoute;

    @OptionsMenuItem
    MenuItem menuCastSettings;
    /**
     * Cleared only by HideControllersTask; onTouch shows the controllers again while it is false.
     */
    boolean mControlersVisible;
    /**
     * Duration in milliseconds, taken from the local player in onPrepared or from the receiver on
     * an idle status; the 80% watched check divides by it.
     */
    int mDuration;

    PlaybackState mPlaybackState;
    VideoCastManager mCastManager;
    private VideoCastConsumerImpl mCastConsumer;
    /**
     * Handed over in onPrepared and null until the first preparation; play() takes null to mean
     * the URI must be set again.
     */
    private MediaPlayer player;
    PlaybackLocation mLocation;

    /**
     * Stores startPosition in the saved state.
     */
    private static final String VIDEO_LOC_KEY = "com.lantatia.tvshowtime.video_loc";
    private static final String VIDEO_URL_KEY = "com.lantatia.tvshowtime.video_url";
    /**
     * Recreated on each restart, because a cancelled Timer cannot schedule again; it runs
     * UpdateSeekbarTask.
     */
    private Timer mSeekbarTimer;
    /**
     * One-shot timer that runs HideControllersTask.
     */
    private Timer mControlersTimer;
    /**
     * Refreshed whenever the receiver reports a metadata update.
     */
    protected MediaInfo mRemoteMediaInformation;
    MediaInfo mSelectedMedia;
    /**
     * Null means subtitles are off. loadSubtitle applies it, and loadRemoteMedia passes its index
     * to the receiver.
     */
    RestUnifiedSubtitle mSelectedSub;
    private ActionBar actionBar;

    @App
    TVShowTimeApplication app;

    /**
     * Built from two parallel string arrays; its values serve as labels in the subtitle dialog.
     */
    HashMap<String, String> subtitlesMap = new HashMap<>();
    /**
     * Sorted keys of subtitlesMap that also appear in subtitles, with an extra placeholder at
     * index 0, so dialog positions map straight onto this list.
     */
    List<String> episodeLangs = new ArrayList<>();
    /**
     * Position in episodeLangs that the language dialog preselects.
     */
    int selectedIndex = 0;

    @ViewById
    ProgressBar loading;

    @Override
    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // The home arrow behaves like the back key.
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // mCastManager is already set by init, which runs before the menu is created. The route
        // button and the settings item are hidden together when cast is disabled.
        menuMediaRoute = mCastManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
        menuMediaRoute.setVisible(isCastEnabled());
        menuCastSettings.setVisible(isCastEnabled());
        return true;
    }

    public boolean isCastEnabled() {
        return disableCast == null || !disableCast;
    }

    @OptionsItem
    void menuCastSettings() {
        startActivity(new Intent(this, CastPreference.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these calls come
        // before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores startPosition and url from the keys written in onSaveInstanceState.
            onRestoreInstanceState(savedInstanceState);
        }
        if(app.hasPlayServices()) {
            // Checks Play Services only when the application reports them available.
            BaseCastManager.checkGooglePlayServices(this);
        }
    }

    @UiThread
    void loading() {
        loading.setVisibility(View.VISIBLE);
    }

    @UiThread
    void loaded() {
        loading.setVisibility(View.GONE);
    }

    @AfterInject
    void init() {
        // Runs after injection and before the views exist; it fills subtitlesMap and episodeLangs,
        // which the subtitle controls read later.
        mCastManager = VideoCastManager.getInstance();
        mCastManager.reconnectSessionIfPossible(60);
        subtitlesMap = TZUtils.arraysToMap(this, R.array.languages, R.array.languages_short);
        episodeLangs.clear();
        // Keeps only the languages the episode has subtitles for. For example, with map keys B, A
        // and C and subtitles for C and A, the list becomes placeholder, A, C after the sort and
        // insert below.
        for (String lang: subtitlesMap.keySet()) {
            if(subtitles != null && subtitles.containsKey(lang)) {
                episodeLangs.add(lang);
            }
        }
        Collections.sort(episodeLangs);
        // Inserted after sorting so the placeholder stays first.
        episodeLangs.add(0, "");
    }

    @AfterViews
    void initViews() {
        // Font size (in sp) and bottom margin come from the application's subtitle settings.
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, app.getSubtitleFontSize());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubtitle.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, app.getSubtitleFontMargin());
        }
        mSubtitle.setLayoutParams(layoutParams);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnTouchListener(this);
        // When the extra gives no MediaInfo, no title is set and no URI is loaded.
        mSelectedMedia = RestEpisode.toMediaInfo(mediaInfo);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ab_background_shadow));
        }
        if(mSelectedMedia != null) {
            setTitle(mSelectedMedia.getMetadata().getString("title"));
            setSubtitle(String.format("%s - %s%s",
                    mSelectedMedia.getMetadata().getString("series-title"),
                    getString(R.string.season_num, mSelectedMedia.getMetadata().getInt("season-number")),
                    getString(R.string.episode_num, mSelectedMedia.getMetadata().getInt("episode-number"))));
            // An explicit url extra takes precedence over the MediaInfo content id.
            if (url == null) {
                url = mSelectedMedia.getContentId();
            }
            // Preparation runs asynchronously and ends in onPrepared, which decides whether to
            // start.
            mVideoView.setVideoURI(Uri.parse(url));
        }
        // Plays on the receiver when a cast session is already connected; otherwise plays locally.
        if (mCastManager.isConnected()) {
            mLocation = PlaybackLocation.REMOTE;
        } else {
            mLocation = PlaybackLocation.LOCAL;
        }
        if(shouldStart == null || shouldStart) {
            mPlaybackState = PlaybackState.PLAYING;
        } else {
            mPlaybackState = PlaybackState.PAUSED;
        }

        if(isCastEnabled()) {
            // When cast is disabled, no consumer is created, so no cast callbacks reach this
            // activity.
            setupCastListener();
        }
        if(shouldStart == null || shouldStart) {
            // Remote playback loads on the receiver right away; local playback starts from
            // onPrepared.
            if (mLocation == PlaybackLocation.REMOTE) {
                loadRemoteMedia(getStartPosition(), true);
            }
        }
        setupSubtitlesControl(subtitles);
        updatePlaybackLocation(mLocation);
        // Passing false leaves the loading spinner alone until onPrepared calls loaded.
        updatePlayState(mPlaybackState, false);
    }

    @Click
    void externalPlayer() {
        if(url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            if(subtitles != null) {
                List<Uri> subsUri = new ArrayList<>();
                for(String key: subtitles.keySet()) {
                    ArrayList<RestUnifiedSubtitle> subs = (ArrayList<RestUnifiedSubtitle>) subtitles.getSerializable(key);
                    for(RestUnifiedSubtitle sub: subs) {
                        subsUri.add(Uri.parse(sub.subrip));
                    }
                }
                intent.putExtra("subs", subsUri.toArray(new Parcelable[0]));
            }
            startActivity(intent);
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the fullscreen flag is cleared, the system bars are showing, so the controllers
        // appear and the hide timer starts; when the flag is set again, they hide and the timer
        // stops.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            updateControlersVisibility(true);
            startControllersTimer();
        } else {
            updateControlersVisibility(false);
            stopControllersTimer();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Timber.e("OnErrorListener.onError(): VideoView encountered an "
                + "error, what: " + what + ", extra: " + extra);
        String msg;
        // The timeout case is checked first, on extra, before the server-died check on what.
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            msg = getString(R.string.video_error_media_load_timeout);
        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            msg = getString(R.string.video_error_server_unaccessible);
        } else {
            msg = getString(R.string.video_error_unknown_error);
        }
        TZUtils.showErrorDialog(this, msg);
        mVideoView.stopPlayback();
        mPlaybackState = PlaybackState.IDLE;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Timber.d("onPrepared: " + shouldStart + " position " + getStartPosition());
        loaded();
        this.player = mediaPlayer;
        mDuration = mediaPlayer.getDuration();
        mEndText.setText(Utils.formatMillis(mDuration));
        mSeekbar.setMax(mDuration);
        if(shouldStart == null || shouldStart) {
            updatePlayState(PlaybackState.PLAYING);
            // Seeks only for a non-zero resume point. For example, a start position of 90000 sets
            // seek, so play seeks to 90000 and then starts; a start position of 0 just starts.
            seek = getStartPosition() > 0;
            play(getStartPosition());
        } else {
            updatePlayState(PlaybackState.PAUSED);
            // While paused, the player only moves to the resume point and does not start.
            this.player.seekTo(getStartPosition());
        }
        updateVideoView(false);
    }

    public Integer getStartPosition() {
        return startPosition == null ? 0 : startPosition;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!mControlersVisible) {
            updateControlersVisibility(true);
        }
        startControllersTimer();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopTrickplayTimer();
        updatePlayState(PlaybackState.IDLE);
    }

    @UiThread
    void setupSubtitlesControl(final Bundle bundle) {
        if(bundle == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mSubtitleChooser.setEnabled(false);
            mFontChooser.setEnabled(false);
        } else {
            mSubtitleChooser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds one label per episodeLangs entry; an entry with no map value gets the
                    // none string.
                    List<String> items = new ArrayList<>();
                    for(String key: episodeLangs) {
                        String item = subtitlesMap.get(key);
                        if(item == null) {
                            item = getString(R.string.none);
                        }
                        items.add(item);
                    }
                    MaterialDialog dialog = new MaterialDialog.Builder(VideoPlayerActivity.this)
                            .title(R.string.select_subtitle)
                            .items(items.toArray(new CharSequence[] {""}))
                            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                                    // which indexes episodeLangs, because the labels were built in
                                    // that order.
                                    String lang = episodeLangs.get(which);
                                    final ArrayList<RestUnifiedSubtitle> subs = (ArrayList<RestUnifiedSubtitle>) bundle.getSerializable(lang);
                                    // When the bundle has no list for the chosen key, subtitles
                                    // are turned off and the preselection resets to the first
                                    // entry.
                                    if(subs == null) {
                                        selectedIndex = 0;
                                        mSelectedSub = null;
                                        loadSubtitle(mSelectedSub, true);
                                        return true;
                                    }
                                    // With only one subtitle for the language, it is applied
                                    // directly and no second dialog opens.
                                    if(subs.size() == 1) {
                                        selectedIndex = which;
                                        mSelectedSub = subs.get(0);
                                        loadSubtitle(mSelectedSub, true);
                                        return true;
                                    }
                                    // several subtitles for this language: let the user pick one
                                    List<String> items = new ArrayList<>();
                                    for (int i=0; i< subs.size(); i++) {
                                        // Labels read as the language name followed by a number
                                        // from 1, for example "<name> 1" and "<name> 2".
                                        items.add(String.format("%s %d", subtitlesMap.get(lang), i+1));
                                    }
                                    new MaterialDialog.Builder(VideoPlayerActivity.this)
                                            .title(R.string.select_subtitle)
                                            .items(items.toArray(new CharSequence[]{""}))
                                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int subPosition, CharSequence text) {
                                                    // selectedIndex changes only once a specific track
                                                    // is picked, so cancelling this dialog keeps the
                                                    // earlier preselection.
                                                    selectedIndex = which;
                                                    mSelectedSub = subs.get(subPosition);
                                                    loadSubtitle(mSelectedSub, true);
                                                    dialog.dismiss();
                                                    return true;
                                                }
                                            })
                                            .build().show();
                                    return true; // allow selection
                                }
                            }).build();
                    dialog.setSelectedIndex(selectedIndex);
                    dialog.show();
                }
            });
            mSubtitleChooser.setEnabled(true);
            mFontChooser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Binding the chooser to mSubtitle makes its font changes apply to the caption
                    // view.
                    FontChooserView fontChooserView = FontChooserView_.build(VideoPlayerActivity.this);
                    fontChooserView.bind(mSubtitle);
                    new MaterialDialog.Builder(VideoPlayerActivity.this)
                            .customView(fontChooserView, false)
                            .build()
                            .show();
                }
            });
            mFontChooser.setEnabled(true);
        }

        if(subtitleLang != null && bundle != null) {
            // Applies the first subtitle of subtitleLang, if that language has any, and sends the
            // change event.
            ArrayList<RestUnifiedSubtitle> subs = (ArrayList<RestUnifiedSubtitle>) bundle.getSerializable(subtitleLang);
            if(subs != null && subs.size()>0) {
                selectedIndex = episodeLangs.indexOf(subtitleLang);
                // indexOf returns -1 when the language is not in episodeLangs; the dialog then
                // preselects the first entry.
                if(selectedIndex < 0) {
                    selectedIndex = 0;
                }
                mSelectedSub = subs.get(0);
                loadSubtitle(mSelectedSub, true);
            }
        }
    }

    private void sendSubtitleEvent(int currentPosition, String lang, String sub) {
        // Sends a changeSubtitles event. currentTime is in whole seconds through integer division
        // (125400 ms gives 125), and null language or src values are sent as JSON null.
        JSONObject data = new JSONObject();
        try {
            data.put("source", getString(R.string.android));
            data.put("currentTime", currentPosition/1000);
            if(lang == null) {
                data.put("language", JSONObject.NULL);
            } else {
                data.put("language", lang);
            }
            if(sub == null) {
                data.put("src", JSONObject.NULL);
            } else {
                data.put("src", sub);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("changeSubtitles", data);
    }

    @Background
    void loadSubtitle(RestUnifiedSubtitle sub, boolean trackEvent) {
        if(sub == null) {
            // Turning subtitles off: the receiver gets a DISABLE_CC message only while a session
            // is connected, and the local path clears the text track and the caption.
            switch (mLocation) {
                case REMOTE:
                    if (mCastManager.isConnected()) {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("type", "DISABLE_CC");
                            mCastManager.sendDataMessage(data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case LOCAL:
                    setSubtitleFile(null);
                    break;
                default:
                    break;
            }
            // trackEvent decides whether an event is sent only when subtitles are turned off; the
            // branches below send their events without checking it.
            if(trackEvent) {
                sendSubtitleEvent(getStartPosition(), null, null);
            }
        } else {
            switch (mLocation) {
                case REMOTE:
                    if (mCastManager.isConnected()) {
                        try {
                            // The receiver is told the track by the subtitle's index through an
                            // ENABLE_CC message with trackNumber.
                            int trackId = sub.index;
                            JSONObject data = new JSONObject();
                            data.put("type", "ENABLE_CC");
                            data.put("trackNumber", trackId);
                            String blabla  = data.toString();
                            mCastManager.sendDataMessage(blabla);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sendSubtitleEvent(getStartPosition(), sub.language, sub.vtt);
                    break;
                case LOCAL:
                    // A subtitle already on disk is used directly; otherwise the subrip file is
                    // downloaded first.
                    if(sub.local != null) {
                        setSubtitleFile(new File(sub.local));
                    } else {
                        AQuery aq = new AQuery(getApplicationContext());
                        Timber.d("downloading sub: " + sub.subrip);
                        aq.
                                progress(R.id.loading).
                                ajax(sub.subrip, File.class, new AjaxCallback<File>() {
                                    @Override
                                    public void callback(String url, File result, AjaxStatus status) {
                                        // A failed download gives a null result, and the current
                                        // subtitle stays as it was.
                                        if (result != null) {
                                            setSubtitleFile(result);
                                        }
                                    }
                                });
                        sendSubtitleEvent(getStartPosition(), sub.language, sub.subrip);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Playback position in milliseconds of the last non-empty cue.
     */
    int lastStamp = 0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @UiThread
    public void setSubtitleFile(File subtitleFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(subtitleFile == null) {
                try {
                    if(player != null && player.getTrackInfo().length > 2) {
                        // Deselects the last track in the list, the same index the add branch
                        // selects.
                        player.deselectTrack(player.getTrackInfo().length - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSubtitle.setText(null);
                mSubtitle.setVisibility(View.GONE);
            } else {
                mSubtitle.setVisibility(View.VISIBLE);
                if(player != null) {
                    try {
                        // Each call appends another timed text track, and the new track is taken
                        // to be the last one in the track list.
                        player.addTimedTextSource(subtitleFile.getAbsolutePath(), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                        int textTrackIndex = player.getTrackInfo().length - 1;
                        player.selectTrack(textTrackIndex);
                        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                            @Override
                            public void onTimedText(MediaPlayer mp, TimedText text) {
                                int stamp = mp.getCurrentPosition();
                                if (text != null && text.getText() != null) {
                                    lastStamp = stamp;
                                    // Html.fromHtml ignores plain newlines, so they become <br/>
                                    // to keep multi-line cues, and markup inside a cue is
                                    // rendered.
                                    mSubtitle.setText(Html.fromHtml(text.getText().trim().replace("\n", "<br/>")));
                                } else {
                                    // An empty cue clears the caption only when more than 100 ms
                                    // have passed since the last non-empty cue. For example, a cue
                                    // at 10000 followed by an empty event at 10050 keeps the text;
                                    // an empty event at 10200 clears it.
                                    if (stamp - lastStamp > 100) {
                                        mSubtitle.setText(null);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (startPosition != null) {
            outState.putInt(VIDEO_LOC_KEY, startPosition);
        }
        if (url != null) {
            outState.putString(VIDEO_URL_KEY, url);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // When no position was saved, getInt gives 0 rather than null.
        startPosition = savedInstanceState.getInt(VIDEO_LOC_KEY);
        url = savedInstanceState.getString(VIDEO_URL_KEY);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Set at the start of markAsWatched, so seek bar ticks during the request do not start it
     * again. It is reset to false on failure, which lets a later tick retry.
     */
    private boolean watched = false;

    @Background
    void markAsWatched() {
        try {
            watched = true;
            try {
                JSONObject data = new JSONObject();
                data.put("source", getResources().getString(R.string.android));
                app.getRestClient().event(app.getUserId(), "drive_file", String.valueOf(fileId), "watched", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ResponseEntity<? extends RestResponse> response = app.getRestClient().markEpisodeSeen(app.getUserId(), new PostEpisodeSeen(episodeId, getResources().getString(R.string.android)));
            // Counts as watched only on HTTP 200 with a body that reports OK.
            watched = response.getStatusCode() == HttpStatus.OK && response.getBody().isOK();
        } catch (Exception e) {
            watched = false;
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("episode", episodeId);
        setResult(RESULT_OK, intent);
    }

    private void setupCastListener() {
        // Registered with the cast manager in onResume and removed in onPause.
        Timber.d("setupCastListener");
        mCastConsumer = new VideoCastConsumerImpl() {

            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata,
                                               String sessionId, boolean wasLaunched) {
                Timber.d("onApplicationConnected");
                // On connection, local playback pauses and the receiver loads the media from the
                // resume point, autoplaying only if playback was running.
                updatePlaybackLocation(PlaybackLocation.REMOTE);
                if (mSelectedMedia != null) {
                    mVideoView.pause();
                    try {
                        loadRemoteMedia(getStartPosition(), mPlaybackState == PlaybackState.PLAYING);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
                stopControllersTimer();
            }

            @Override
            public void onConnected() {
                Timber.d("onConnected");
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                Timber.d("onApplicationDisconnected: " + errorCode);
                // Back to local playback, paused. seek makes the next play jump to startPosition,
                // which the seek bar task kept in step with the receiver while casting.
                stopTrickplayTimer();
                updatePlaybackLocation(PlaybackLocation.LOCAL);
                updatePlayState(PlaybackState.PAUSED);
                seek = true;
            }

            @Override
            public void onDisconnected() {
                Timber.d("onDisconnected");
                // Unlike an application disconnect, this leaves the play state unchanged.
                stopTrickplayTimer();
                updatePlaybackLocation(PlaybackLocation.LOCAL);
                seek = true;
            }

            @Override
            public void onRemoteMediaPlayerMetadataUpdated() {
                Timber.d("onRemoteMediaPlayerMetadataUpdated");
                try {
                    mRemoteMediaInformation = mCastManager.getRemoteMediaInformation();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int resourceId, int statusCode) {
                Timber.d("onFailed");
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                Timber.d("onConnectionFailed");
                super.onConnectionFailed(result);
            }

            @Override
            public void onApplicationConnectionFailed(int errorCode) {
                Timber.d("onApplicationConnectionFailed");
                super.onApplicationConnectionFailed(errorCode);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                Timber.d("onConnectionSuspended");
                TZUtils.showToast(VideoPlayerActivity.this, R.string.connection_temp_lost);
            }

            @Override
            public void onConnectivityRecovered() {
                Timber.d("onConnectivityRecovered");
                TZUtils.showToast(VideoPlayerActivity.this, R.string.connection_recovered);
            }

            @Override
            public void onDataMessageReceived(String message) {
                Timber.d("onDataMessageReceived");
            }

            @Override
            public void onDataMessageSendFailed(int errorCode) {
                Timber.d("onDataMessageSendFailed");
            }

            @Override
            public void onRemoteMediaPlayerStatusUpdated() {
                Timber.d("onRemoteMediaPlayerStatusUpdated");
                // Maps the receiver's player state onto PlaybackState and the status line; an idle
                // receiver also refreshes the duration and the seek bar range.
                switch (mCastManager.getRemoteMediaPlayer().getMediaStatus().getPlayerState()) {
                    case MediaStatus.PLAYER_STATE_IDLE:
                        restartTrickplayTimer();
                        try {
                            mDuration = (int) mCastManager.getMediaDuration();
                            mEndText.setText(Utils.formatMillis(mDuration));
                            mSeekbar.setMax(mDuration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updatePlayState(PlaybackState.IDLE);
                        mLine2.setText(getString(R.string.casting_to_device, mCastManager.getDeviceName()));
                        break;
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        restartTrickplayTimer();
                        updatePlayState(PlaybackState.PLAYING);
                        mLine2.setText(getString(R.string.casting_to_device, mCastManager.getDeviceName()));
                        break;
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        updatePlayState(PlaybackState.PAUSED);
                        mLine2.setText(getString(R.string.casting_to_device, mCastManager.getDeviceName()));
                        break;
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        updatePlayState(PlaybackState.BUFFERING);
                        mLine2.setText(getString(R.string.loading));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onApplicationStatusChanged(String appStatus) {
                Timber.d("onApplicationStatusChanged");
            }

            @Override
            public void onApplicationStopFailed(int errorCode) {
                Timber.d("onApplicationStopFailed");
            }

        };
    }

    @Background
    void sendEvent(String event, JSONObject data) {
        try {
            app.getRestClient().event(app.getUserId(), "drive_file", fileId.toString(), event, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void trackPlay(int currentPosition) {
        Timber.d("trackPlay: " + currentPosition);
        JSONObject data = new JSONObject();
        try {
            data.put("source", getString(R.string.android));
            data.put("currentTime", currentPosition/1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("play", data);
    }

    @Background
    void trackPause(int currentPosition, boolean closing) {
        Timber.d("trackPause");
        JSONObject data = new JSONObject();
        try {
            data.put("source", getString(R.string.android));
            data.put("currentTime", currentPosition/1000);
            data.put("close", closing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("pause", data);
    }

    private void play(int position) {
        // shouldStart is set first so that, if a new preparation is needed, onPrepared starts
        // playback.
        Timber.d(mLocation + " play: " + position + " (" + seek + ")");
        shouldStart = true;
        switch (mLocation) {
            case LOCAL:
                startControllersTimer();
                // Without a prepared player, the URI is set again and play continues in
                // onPrepared. The break skips the subtitle reload and leaves seek set; the timer
                // restart and play event below still run.
                if (player == null) {
                    shouldStart = true;
                    mVideoView.setVideoURI(Uri.parse(url));
                    break;
                } else if (seek) {
                    // Seeks, then starts. Re-applying the local UI covers the return from a cast
                    // session, which also sets seek.
                    mVideoView.seekTo(position);
                    mVideoView.start();
                    updatePlaybackLocation(PlaybackLocation.LOCAL);
                } else {
                    mVideoView.start();
                }
                // Subtitles are applied again on each local play, without a change event.
                loadSubtitle(mSelectedSub, false);
                seek = false;
                break;
            case REMOTE:
                stopControllersTimer();
                // Shows buffering until the receiver's status update reports playing.
                updatePlayState(PlaybackState.BUFFERING);
                try {
                    mCastManager.play(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs in every branch, so each play request restarts the seek bar updates and sends a
        // play event.
        restartTrickplayTimer();
        trackPlay(position);
    }

    private void pause() {
        // Stores the current position in startPosition before pausing, so the next play resumes
        // there.
        shouldStart = false;
        stopTrickplayTimer();
        switch (mLocation) {
            case LOCAL:
                startPosition = mVideoView.getCurrentPosition();
                mVideoView.pause();
                break;
            case REMOTE:
                try {
                    // The receiver position (a long) is narrowed to int milliseconds.
                    startPosition = (int) mCastManager.getCurrentMediaPosition();
                    mCastManager.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        Timber.d(mLocation + " pause: " + getStartPosition());
        stopControllersTimer();
        trackPause(getStartPosition(), false);
    }

    @Click
    void playPauseBig() {
        togglePlayback();
    }
    @Click
    void playPause() {
        togglePlayback();
    }

    private void togglePlayback() {
        // PAUSED plays from startPosition and PLAYING pauses. IDLE restarts locally, but on the
        // receiver it only refreshes the icons.
        stopControllersTimer();
        switch (mPlaybackState) {
            case PAUSED:
                mPlaybackState = PlaybackState.PLAYING;
                play(getStartPosition());
                break;

            case PLAYING:
                mPlaybackState = PlaybackState.PAUSED;
                pause();
                break;

            case IDLE:
                switch (mLocation) {
                    case LOCAL:
                        mPlaybackState = PlaybackState.PLAYING;
                        play(getStartPosition());
                        updatePlayState(mPlaybackState);
                        return;
                    case REMOTE:
                        updatePlayState(mPlaybackState);
                        return;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        updatePlayState(mPlaybackState);
    }

    final void loadRemoteMedia(int position, boolean autoPlay) {
        // Loads mSelectedMedia on the receiver at position (milliseconds). Errors are caught and
        // logged, and a play event is sent only when autoPlay is set.
        try {
            Timber.d("loadRemoteMedia: " + position + " " + autoPlay);
            shouldStart = autoPlay;
            JSONObject customData = mSelectedMedia.getCustomData();
            if(mSelectedSub != null)  {
                // Changes the media's own custom data object, adding the active subtitle track.
                customData.put(ACTIVE_TRACK_CUSTOM_DATA, mSelectedSub.index);
            }
            mCastManager.loadMedia(mSelectedMedia, autoPlay, position, customData);
            if(autoPlay) {
                trackPlay(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCoverArtStatus(String url) {
        // While casting, the cover image replaces the video. A failed image load, or no URL, shows
        // the video view again.
        if (url != null) {
            mCoverArt.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(url)
                    .fitCenter()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mCoverArt.setVisibility(View.GONE);
                            mVideoView.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still put the drawable into mCoverArt.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mCoverArt.setVisibility(View.VISIBLE);
                            mVideoView.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    })
                    .into(mCoverArt);
        } else {
            mCoverArt.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    final void stopTrickplayTimer() {
        if (mSeekbarTimer != null) {
            mSeekbarTimer.cancel();
        }
    }

    /**
     * Cancels any running timer first, so only one UpdateSeekbarTask runs at a time.
     */
    final void restartTrickplayTimer() {
        stopTrickplayTimer();
        mSeekbarTimer = new Timer();
        // First tick after 100 ms, then one every 1000 ms.
        mSeekbarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, 1000);
    }

    final void stopControllersTimer() {
        if (mControlersTimer != null) {
            mControlersTimer.cancel();
        }
    }

    private void startControllersTimer() {
        // Cancels any pending hide first. While casting, no hide is scheduled, so the controllers
        // stay on screen.
        if (mControlersTimer != null) {
            mControlersTimer.cancel();
        }
        if (mLocation == PlaybackLocation.REMOTE) {
            return;
        }
        mControlersTimer = new Timer();
        // Hides the controllers after 3000 ms without a touch.
        mControlersTimer.schedule(new HideControllersTask(), 3000);
    }

    // should be called from the main thread
    @UiThread
    void updateControlersVisibility(boolean show) {
        if (show) {
            if(actionBar != null) {
                actionBar.show();
            }
            mControlers.setVisibility(View.VISIBLE);
        } else {
            if(actionBar != null) {
                actionBar.hide();
            }
            mControlers.setVisibility(View.INVISIBLE);
            // Hiding also hides the system bars. When the user brings them back,
            // onSystemUiVisibilityChange shows the controllers again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration and the UI counter increment here are undone by onPause.
        if (mCastManager == null) {
            mCastManager = VideoCastManager.getInstance();
        }
        if (mCastManager != null) {
            mCastManager.addVideoCastConsumer(mCastConsumer);
            mCastManager.incrementUiCounter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only local playback is paused when leaving: the position is saved, seek makes the next
        // play jump back to it, and the pause event is sent with closing set. A receiver keeps
        // playing.
        if (mLocation == PlaybackLocation.LOCAL) {
            stopTrickplayTimer();
            // Cleared so that stopTrickplayTimer has nothing to cancel until a restart.
            mSeekbarTimer = null;
            stopControllersTimer();
            startPosition = mVideoView.getCurrentPosition();
            seek = true;
            mVideoView.pause();
            mPlaybackState = PlaybackState.PAUSED;
            updatePlayState(mPlaybackState);
            trackPause(getStartPosition(), true);
        }
        mCastManager.removeVideoCastConsumer(mCastConsumer);
        mCastManager.decrementUiCounter();
    }

    @Override
    protected void onDestroy() {
        if (mCastManager != null) {
            mCastConsumer = null;
        }
        stopControllersTimer();
        stopTrickplayTimer();
        // Dropping the selected subtitle keeps later subtitle loads from reapplying it.
        mSelectedSub = null;
        super.onDestroy();
    }

    @SeekBarTouchStart(R.id.seek_bar)
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.d("onStartTrackingTouch: " + mPlaybackState);
        seek = true;
        stopTrickplayTimer();
        if(mLocation == PlaybackLocation.LOCAL) {
            mVideoView.pause();
        }
        stopControllersTimer();
    }

    @SeekBarTouchStop(R.id.seek_bar)
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.d("onStopTrackingTouch: " + mPlaybackState);
        // Drop point in milliseconds. While playing, play() seeks there (seek is still set) and
        // starts again; while paused, the local view or the receiver only seeks.
        startPosition = seekBar.getProgress();
        if(mPlaybackState == PlaybackState.PLAYING) {
            play(startPosition);
        } else if(mLocation == PlaybackLocation.LOCAL) {
            mVideoView.seekTo(startPosition);
            // The old cue no longer matches the new position, so the caption is cleared.
            mSubtitle.setText(null);
            startControllersTimer();
        } else {
            try {
                mCastManager.seek(startPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        seek = false;
    }

    @SeekBarProgressChange(R.id.seek_bar)
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStartText.setText(Utils.formatMillis(progress));
    }

    final void updateSeekbar(int position, int duration) {
        // Called on the main thread once a second by UpdateSeekbarTask.
        Timber.d("updateSeekbar: " + position + " - " + duration);
        // Local playback only copies the position once a player exists, so a pending resume point
        // is not overwritten by the 0 that comes before preparation.
        if (mLocation != PlaybackLocation.LOCAL || player != null) {
            startPosition = position;
        }
        mSeekbar.setProgress(position);
        mSeekbar.setMax(duration);
        mStartText.setText(Utils.formatMillis(position));
        mEndText.setText(Utils.formatMillis(duration));
        // Uses mDuration, not the duration argument. For example, with mDuration 2400000, a
        // position of 1930000 gives 0.804, which passes the 0.8 threshold and calls markAsWatched
        // once.
        if(episodeId != null && !watched && position > 0 && mDuration > 0 && (position/(float)mDuration) > 0.8F) {
            markAsWatched();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCasting;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are taken over only while not playing locally; each press changes
                // the cast volume by 0.05 and is consumed.
                isCasting = mLocation != PlaybackLocation.LOCAL;
                if (isCasting) {
                    // volume keys adjust the cast device volume
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        onVolumeChange(0.05);
                    } else {
                        onVolumeChange(-0.05);
                    }
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void onVolumeChange(double delta) {
        if (mCastManager != null) {
            try {
                mCastManager.adjustVolume(delta);
            } catch (Exception e) {
                Timber.e("onVolumeChange() Failed to change volume", e);
            }
        }
    }

    // should be called from the main thread
    final void updatePlaybackLocation(PlaybackLocation location) {
        // Applies the location to the UI. Local playback gets landscape, the small play button and
        // subtitle tools on API 16 and up when subtitles exist; remote gets portrait, cover art,
        // the big button and a right-aligned subtitle chooser.
        mLocation = location;
        if (location == PlaybackLocation.LOCAL) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            setCoverArtStatus(null);
            mLine1.setText(null);
            mLine2.setText(null);
            mPlayPauseBig.setVisibility(View.INVISIBLE);
            mPlayPause.setVisibility(View.VISIBLE);
            if(subtitles != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSubtitle.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubtitleChooser.getLayoutParams();
                if (layoutParams != null) {
                    // Passing 0 removes the right-alignment rule that the remote branch adds.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                }
                mSubtitleChooser.setLayoutParams(layoutParams);
                mFontChooser.setVisibility(View.VISIBLE);
            } else {
                mSubtitle.setVisibility(View.GONE);
                mSubtitleChooser.setVisibility(View.GONE);
                mFontChooser.setVisibility(View.GONE);
            }
            mExternalPlayer.setVisibility(View.VISIBLE);
        } else {
            if (location == PlaybackLocation.REMOTE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                try {
                    // Cover art comes from the MediaInfo image at index 1; a NullPointerException,
                    // for example with no selected media, is swallowed and leaves the cover art
                    // unchanged.
                    setCoverArtStatus(Utils.getImageUrl(mSelectedMedia, 1));
                } catch (NullPointerException e) {
                }
                updateControlersVisibility(true);
                if (mSelectedMedia != null) {
                    mLine1.setText(mSelectedMedia.getMetadata().getString(MediaMetadata.KEY_TITLE));
                }
                mPlayPauseBig.setVisibility(View.VISIBLE);
                mPlayPause.setVisibility(View.GONE);
                mSubtitle.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubtitleChooser.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                mSubtitleChooser.setLayoutParams(layoutParams);
                mFontChooser.setVisibility(View.GONE);
                mExternalPlayer.setVisibility(View.GONE);
            }
        }
    }

    // should be called from the main thread
    final void updatePlayState(PlaybackState state) {
        updatePlayState(state, true);
    }

    private void updatePlayState(PlaybackState state, boolean showLoading) {
        // When showLoading is false, the spinner is left alone. Otherwise BUFFERING shows it and
        // every other state hides it; BUFFERING leaves the icons unchanged.
        mPlaybackState = state;
        switch (state) {
            case PLAYING:
                if(showLoading) {
                    loaded();
                }
                mPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_white_36dp));
                mPlayPauseBig.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_circle_outline_dark_48dp));
                break;
            case IDLE:
            case PAUSED:
                if(showLoading) {
                    loaded();
                }
                mPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_36dp));
                mPlayPauseBig.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle_outline_dark_48dp));
                break;
            case BUFFERING:
                if(showLoading) {
                    loading();
                }
                break;
            default:
                break;
        }
    }

    class HideControllersTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    updateControlersVisibility(false);
                    mControlersVisible = false;
                }
            });

        }
    }

    class UpdateSeekbarTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    int currentPos = 0;
                    int duration = 0;
                    if (mLocation == PlaybackLocation.LOCAL) {
                        currentPos = mVideoView.getCurrentPosition();
                        duration = mVideoView.getDuration();
                    } else if (mLocation == PlaybackLocation.REMOTE) {
                        try {
                            currentPos = (int) mCastManager.getCurrentMediaPosition();
                            duration = (int) mCastManager.getMediaDuration();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    updateSeekbar(currentPos, duration);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape goes fullscreen with the navigation hidden and low-profile bars; portrait
        // forces a non-fullscreen window with visible bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            updateVideoView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            updateVideoView(true);
        }
    }

    private void updateVideoView(boolean fullscreen) {
    }
}
