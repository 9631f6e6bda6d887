/*
 * Runs VideoReactionActivity with its dependencies, intent extras, saved state and view references
 * filled in, and moves several of its methods onto the right thread. onCreate installs its own
 * view-change notifier while init_ injects helpers, reads extras, restores saved state, calls
 * init() and registers on the EventBus. setContentView then fires the notifier, so onViewChanged
 * looks up the views and runs the three toolbar setup methods. The result callbacks are re-posted
 * to the UI thread, while fetchVideo and sendUserSessionToBackend run the parent's body on a
 * background executor. IntentBuilder_ writes the extras that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.LinkedList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class VideoReactionActivity_
    extends VideoReactionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * IntentBuilder_ writes these keys as the same literal strings, and onSaveInstanceState reuses
     * several of them, so renaming one means changing every place that uses it.
     */
    public final static String POSITION_EXTRA = "position";
    public final static String SHOW_ID_EXTRA = "showId";
    public final static String EPISODE_ID_EXTRA = "episodeId";
    public final static String VIDEOS_EXTRA = "videos";
    public final static String AUTHOR_ID_EXTRA = "authorId";
    public final static String VIDEO_ID_EXTRA = "videoId";
    public final static String COMMENTS_EXTRA = "comments";
    /**
     * Owned by this activity; init_ registers this activity on it, so each setContentView overload
     * reaches onViewChanged through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means registerOnViewChangedListener inside init_ attaches
        // here; the previous notifier is put back after super.onCreate so that objects built later
        // do not register on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected helpers, extras and restored state are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so the view fields stay
        // unset until this line.
        setContentView(R.layout.activity_tz);
    }

    /**
     * The cast is unchecked, so the caller's assignment decides the type; an id missing from the
     * layout gives null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Order matters: helpers come first, then extras, then saved state, so restored values
     * override extras for shared keys; init() sees every field filled, and the bus registration
     * comes last.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
        activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
        darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
        injectExtras_();
        // With an extra position of 3 and a saved position of 5, position ends as 5, because the
        // restore runs second.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        // Paired with the unregister in onDestroy.
        bus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify after the parent sets the content, so the lookups in
        // onViewChanged see the new hierarchy.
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

    public static VideoReactionActivity_.IntentBuilder_ intent(Context context) {
        return new VideoReactionActivity_.IntentBuilder_(context);
    }

    public static VideoReactionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VideoReactionActivity_.IntentBuilder_(fragment);
    }

    public static VideoReactionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VideoReactionActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns every view field before the toolbar init methods run, so those methods can use
     * toolbar, tabs and the layouts; an id absent from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        initToolbar();
        initChildToolbar();
        initFullToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the platform home id and the app's own home id call homeSelected and consume the
        // event; other items go to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only keys present in the bundle are assigned, so a missing key or a null bundle leaves the
     * current field values as they are. The boxed fields are read with getSerializable because the
     * builder stores Integer and Boolean objects, and a stored null comes back as null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(POSITION_EXTRA)) {
                position = extras_.getInt(POSITION_EXTRA);
            }
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = ((Integer) extras_.getSerializable(SHOW_ID_EXTRA));
            }
            if (extras_.containsKey(EPISODE_ID_EXTRA)) {
                episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(VIDEOS_EXTRA)) {
                // Reverses the Parcels.wrap done in IntentBuilder_.videos; videos comes only from
                // extras, because onSaveInstanceState does not store it.
                videos = Parcels.unwrap(extras_.getParcelable(VIDEOS_EXTRA));
            }
            if (extras_.containsKey(AUTHOR_ID_EXTRA)) {
                authorId = ((Integer) extras_.getSerializable(AUTHOR_ID_EXTRA));
            }
            if (extras_.containsKey(VIDEO_ID_EXTRA)) {
                videoId = extras_.getString(VIDEO_ID_EXTRA);
            }
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = ((Boolean) extras_.getSerializable(COMMENTS_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras, so a new intent overrides only the fields whose keys it carries.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Stores ten fields under the keys that restoreSavedInstanceState_ reads; the boxed fields use
     * putSerializable so that a null value survives the round trip.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putInt("position", position);
        savedInstanceState.putSerializable("showId", showId);
        savedInstanceState.putSerializable("episodeId", episodeId);
        savedInstanceState.putSerializable("authorId", authorId);
        savedInstanceState.putString("videoId", videoId);
        savedInstanceState.putSerializable("comments", comments);
        savedInstanceState.putBoolean("autoPlay", autoPlay);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch the bundle is null and the values from extras stay.
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean and getInt return false and 0 for a missing key.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        position = savedInstanceState.getInt("position");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        authorId = ((Integer) savedInstanceState.getSerializable("authorId"));
        videoId = savedInstanceState.getString("videoId");
        comments = ((Boolean) savedInstanceState.getSerializable("comments"));
        autoPlay = savedInstanceState.getBoolean("autoPlay");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent handles the result first, then request code 17 goes to onActionResult and 50
        // to onSettingsResult; any other code is ignored here.
        switch (requestCode) {
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception e) {
        // Posts the parent's body to the UI thread with no delay, so it can be called from the
        // background tasks below; videoFetched, videoNotFound and videoNotLoaded follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoReactionActivity_.super.networkError(title, e);
            }
        }
        , 0L);
    }

    @Override
    void videoFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoReactionActivity_.super.videoFetched();
            }
        }
        , 0L);
    }

    @Override
    void videoNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoReactionActivity_.super.videoNotFound();
            }
        }
        , 0L);
    }

    @Override
    void videoNotLoaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoReactionActivity_.super.videoNotLoaded();
            }
        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's body on a background executor; a Throwable is passed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    VideoReactionActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void fetchVideo(final String videoId) {
        // Same background wrapping as sendUserSessionToBackend, with videoId captured as a final
        // parameter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    VideoReactionActivity_.super.fetchVideo(videoId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the parent's teardown, pairing with bus.register in init_.
        bus.unregister(this);
    }

    /**
     * Collects extras into an intent for this activity; the two fragment constructors take the
     * fragment's activity as the context and remember the fragment, so startForResult can send the
     * result back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VideoReactionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VideoReactionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VideoReactionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VideoReactionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then the context. Every path
            // passes lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With a context that is not an Activity, plain startActivity is used, so the
                    // requestCode is dropped and no result comes back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key literals here match the *_EXTRA constants read by injectExtras_.
         */
        public VideoReactionActivity_.IntentBuilder_ position(int position) {
            return super.extra("position", position);
        }

        public VideoReactionActivity_.IntentBuilder_ showId(Integer showId) {
            return super.extra("showId", showId);
        }

        public VideoReactionActivity_.IntentBuilder_ episodeId(Integer episodeId) {
            return super.extra("episodeId", episodeId);
        }

        public VideoReactionActivity_.IntentBuilder_ videos(LinkedList<RestUserVideo> videos) {
            // Wraps the list with Parcels so it can go into the intent as a Parcelable.
            return super.extra("videos", Parcels.wrap(videos));
        }

        public VideoReactionActivity_.IntentBuilder_ authorId(Integer authorId) {
            return super.extra("authorId", authorId);
        }

        public VideoReactionActivity_.IntentBuilder_ videoId(String videoId) {
            return super.extra("videoId", videoId);
        }

        public VideoReactionActivity_.IntentBuilder_ comments(Boolean comments) {
            return super.extra("comments", comments);
        }

    }

}
