/*
 * Extends VideoPlayerActivity with its plumbing: intent extras and saved state copied into fields,
 * view lookups, click and seek listeners, menu dispatch, activity results and thread routing.
 * onCreate registers this object on its own view-change notifier, fills the fields from the extras
 * and then from saved state, and runs init(). Only after that does setContentView bind the views
 * and call initToolbar and initViews. Some UI methods are re-posted to the main thread and the
 * subtitle, watched and tracking methods run on a background executor, so callers of these
 * overrides return before the work is done.
 */
package com.lantatia.tvshowtime.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestUnifiedSubtitle;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONObject;

public final class VideoPlayerActivity_ extends VideoPlayerActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the intent builder's setters, by injectExtras_ and by the
     * saved-state bundle, so renaming one breaks launching and restoring together.
     */
    public static final String URL_EXTRA = "url";
    public static final String EPISODE_ID_EXTRA = "episodeId";
    public static final String FILE_ID_EXTRA = "fileId";
    public static final String MEDIA_INFO_EXTRA = "mediaInfo";
    public static final String SUBTITLES_EXTRA = "subtitles";
    public static final String SHOULD_START_EXTRA = "shouldStart";
    public static final String DISABLE_CAST_EXTRA = "disableCast";
    public static final String START_POSITION_EXTRA = "startPosition";
    public static final String SUBTITLE_LANG_EXTRA = "subtitleLang";
    /**
     * Holds the listeners that are told when the content view changes; every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The unchecked cast lets a caller assign the result to any View subtype; a wrong type shows
     * up as a ClassCastException where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier makes the registration inside init_ land on
        // onViewChangedNotifier_; the previous notifier is put back before setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the extras, the restored state and the effects of
        // init() already exist when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and calls initToolbar and initViews, after
        // init() has already run.
        setContentView(R.layout.activity_video_player);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        app = TVShowTimeApplication_.getInstance();
        // Extras are read first and saved state second. When savedInstanceState is non-null, every
        // field takes its stored value, null included. Example: a startPosition extra of 30
        // followed by a saved value of 1200 leaves startPosition at 1200.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after the superclass has set the view, so the lookups in
        // onViewChanged search the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points to the builder; the Fragment variants make that fragment the receiver of
     * startForResult results.
     */
    public static VideoPlayerActivity_$IntentBuilder_ intent(Context context) {
        return new VideoPlayerActivity_$IntentBuilder_(context);
    }

    public static VideoPlayerActivity_$IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VideoPlayerActivity_$IntentBuilder_(fragment);
    }

    public static VideoPlayerActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VideoPlayerActivity_$IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the current layout. The listeners below are
        // attached only to views that were found, but the fields themselves can still be null.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomsheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        mVideoView = ((VideoView) hasViews.internalFindViewById(R.id.videoView));
        mStartText = ((TextView) hasViews.internalFindViewById(R.id.startText));
        mEndText = ((TextView) hasViews.internalFindViewById(R.id.endText));
        mSeekbar = ((SeekBar) hasViews.internalFindViewById(R.id.seekBar));
        mPlayPause = ((ImageView) hasViews.internalFindViewById(R.id.playPause));
        mPlayPauseBig = ((ImageView) hasViews.internalFindViewById(R.id.playPauseBig));
        mControlers = hasViews.internalFindViewById(R.id.controllers);
        mLine1 = ((TextView) hasViews.internalFindViewById(R.id.line1));
        mLine2 = ((TextView) hasViews.internalFindViewById(R.id.line2));
        mContainer = hasViews.internalFindViewById(R.id.contentFrame);
        mCoverArt = ((ImageView) hasViews.internalFindViewById(R.id.coverArtView));
        mSubtitleChooser = ((ImageButton) hasViews.internalFindViewById(R.id.subtitlechooser));
        mFontChooser = ((ImageView) hasViews.internalFindViewById(R.id.fontchooser));
        mExternalPlayer = ((ImageView) hasViews.internalFindViewById(R.id.external_player));
        mSubtitle = ((TextView) hasViews.internalFindViewById(R.id.subtitle));
        loading = ((ProgressBar) hasViews.internalFindViewById(R.id.loading));
        // Each click listener forwards to a method of the same activity instance.
        if (mExternalPlayer != null) {
            mExternalPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerActivity_.this.externalPlayer();
                }

            });
        }
        if (mPlayPauseBig != null) {
            mPlayPauseBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerActivity_.this.playPauseBig();
                }

            });
        }
        if (mPlayPause != null) {
            mPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerActivity_.this.playPause();
                }

            });
        }
        if (mSeekbar != null) {
            // Forwards all three SeekBar callbacks unchanged to the activity's methods of the same
            // names.
            mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    VideoPlayerActivity_.this.onProgressChanged(seekBar, i, b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    VideoPlayerActivity_.this.onStartTrackingTouch(seekBar);
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    VideoPlayerActivity_.this.onStopTrackingTouch(seekBar);
                }
            });
        }
        // Runs after every field above has been assigned, so initToolbar and initViews can use the
        // bound views.
        initToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the two cast items are looked up and stored in fields; the
        // superclass result decides whether the menu is shown.
        this.getMenuInflater().inflate(R.menu.video_player, menu);
        menuMediaRoute = menu.findItem(R.id.media_route_menu_item);
        menuCastSettings = menu.findItem(R.id.menu_cast_settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_;
        // Dispatches by item id. Home and cast settings consume the event by returning true, and
        // any other id goes to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            homeSelected();
            result_ = true;
        } else if (itemId == R.id.menu_cast_settings) {
            menuCastSettings();
            result_ = true;
        } else if (itemId == android.R.id.home) {
            homeSelected();
            result_ = true;
        } else {
            result_ = super.onOptionsItemSelected(item);
        }
        return result_;
    }

    /**
     * Only keys that are present overwrite a field, so missing extras leave a field at its current
     * value, and a null extras Bundle leaves every field untouched. Integer and Boolean values are
     * read with getSerializable and cast.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = ((String) extras_.getString(URL_EXTRA));
            }
            if (extras_.containsKey(EPISODE_ID_EXTRA)) {
                episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(FILE_ID_EXTRA)) {
                fileId = ((Integer) extras_.getSerializable(FILE_ID_EXTRA));
            }
            if (extras_.containsKey(MEDIA_INFO_EXTRA)) {
                mediaInfo = ((Bundle) extras_.getBundle(MEDIA_INFO_EXTRA));
            }
            if (extras_.containsKey(SUBTITLES_EXTRA)) {
                subtitles = ((Bundle) extras_.getBundle(SUBTITLES_EXTRA));
            }
            if (extras_.containsKey(SHOULD_START_EXTRA)) {
                shouldStart = ((Boolean) extras_.getSerializable(SHOULD_START_EXTRA));
            }
            if (extras_.containsKey(DISABLE_CAST_EXTRA)) {
                disableCast = ((Boolean) extras_.getSerializable(DISABLE_CAST_EXTRA));
            }
            if (extras_.containsKey(START_POSITION_EXTRA)) {
                startPosition = ((Integer) extras_.getSerializable(START_POSITION_EXTRA));
            }
            if (extras_.containsKey(SUBTITLE_LANG_EXTRA)) {
                subtitleLang = ((String) extras_.getString(SUBTITLE_LANG_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After a new intent is set, the fields follow it for every key it carries and keep their
        // old values for keys it lacks.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes all nine values, nulls included, under the extra keys, which
        // restoreSavedInstanceState_ reads back by the same names.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(URL_EXTRA, url);
        savedInstanceState.putSerializable(EPISODE_ID_EXTRA, episodeId);
        savedInstanceState.putSerializable(FILE_ID_EXTRA, fileId);
        savedInstanceState.putBundle(MEDIA_INFO_EXTRA, mediaInfo);
        savedInstanceState.putBundle(SUBTITLES_EXTRA, subtitles);
        savedInstanceState.putSerializable(SHOULD_START_EXTRA, shouldStart);
        savedInstanceState.putSerializable(DISABLE_CAST_EXTRA, disableCast);
        savedInstanceState.putSerializable(START_POSITION_EXTRA, startPosition);
        savedInstanceState.putString(SUBTITLE_LANG_EXTRA, subtitleLang);
    }

    /**
     * Unlike injectExtras_, there is no containsKey check: a key missing from the bundle sets its
     * field to null.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = ((String) savedInstanceState.getString(URL_EXTRA));
            episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_EXTRA));
            fileId = ((Integer) savedInstanceState.getSerializable(FILE_ID_EXTRA));
            mediaInfo = ((Bundle) savedInstanceState.getBundle(MEDIA_INFO_EXTRA));
            subtitles = ((Bundle) savedInstanceState.getBundle(SUBTITLES_EXTRA));
            shouldStart = ((Boolean) savedInstanceState.getSerializable(SHOULD_START_EXTRA));
            disableCast = ((Boolean) savedInstanceState.getSerializable(DISABLE_CAST_EXTRA));
            startPosition = ((Integer) savedInstanceState.getSerializable(START_POSITION_EXTRA));
            subtitleLang = ((String) savedInstanceState.getString(SUBTITLE_LANG_EXTRA));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first. Request code 17 then goes to onActionResult and
        // 50 to onSettingsResult, both with only resultCode; data is not passed on, and other
        // codes are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17 :
                onActionResult(resultCode);
                break;
            case 50 :
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, final Exception e) {
        // Passes the superclass call to UiThreadExecutor with no delay, so it runs on the main
        // thread even when networkError is called from a background task; the arguments are
        // captured as finals.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.networkError(title, e);
            }
        }, 0);
    }

    @Override
    public void loadFragment(final TZSupportFragment fragment, final boolean addToBackstack) {
        // Fragment transactions go through the same main-thread hop, so a background caller can
        // request a fragment change.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.loadFragment(fragment, addToBackstack);
            }
        }, 0);
    }

    @Override
    void loading() {
        // loading, loaded, setupSubtitlesControl, setSubtitleFile and updateControlersVisibility
        // use the same main-thread hop, so they can be called from the background methods below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.loading();
            }
        }, 0);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.loaded();
            }
        }, 0);
    }

    @Override
    void setupSubtitlesControl(final Bundle subtitles) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.setupSubtitlesControl(subtitles);
            }
        }, 0);
    }

    /**
     * The JELLY_BEAN target only silences API-level lint here; the superclass method still
     * receives the file on the main thread.
     */
    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setSubtitleFile(final File subtitleFile) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.setSubtitleFile(subtitleFile);
            }
        }, 0);
    }

    @Override
    void updateControlersVisibility(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity_.super.updateControlersVisibility(show);
            }
        }, 0);
    }

    @Override
    void loadSubtitle(final RestUnifiedSubtitle subtitle, final boolean track) {
        // Runs the superclass loadSubtitle on BackgroundExecutor. Any Throwable goes to the
        // default uncaught exception handler with the current thread instead of staying inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoPlayerActivity_.super.loadSubtitle(subtitle, track);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void markAsWatched() {
        // markAsWatched runs off the main thread with the same error forwarding, so any UI update
        // it makes has to go through one of the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoPlayerActivity_.super.markAsWatched();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void sendEvent(final String eventType, final JSONObject eventParam) {
        // eventType and eventParam are captured as final. The JSONObject is shared by reference,
        // so changing it after the call can affect what the background task sees.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoPlayerActivity_.super.sendEvent(eventType, eventParam);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void trackPlay(final int currentPosition) {
        // The position passed in is the value at call time; because the task runs later, it can
        // differ from the playback position at the moment the work runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoPlayerActivity_.super.trackPlay(currentPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void trackPause(final int currentPosition, final boolean stop) {
        // The position and the stop flag are both captured when trackPause is called, with the
        // same background execution and error forwarding as trackPlay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoPlayerActivity_.super.trackPause(currentPosition, stop);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
