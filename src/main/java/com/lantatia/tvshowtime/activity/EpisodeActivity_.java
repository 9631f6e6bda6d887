/*
 * Subclass of EpisodeActivity that fills the inherited fields before the parent's onCreate runs.
 * It sets the helper singletons, then the Intent extras, then any saved state, then the default
 * EventBus. After super.onCreate it sets the layout. Through the overridden setContentView, that
 * fires onViewChanged, which looks up the views and runs toolbar and view setup. The same key
 * constants serve the extras, onSaveInstanceState and restoreSavedInstanceState_. networkError is
 * moved to the main thread and sendUserSessionToBackend to a background thread. IntentBuilder_
 * builds the launching Intent with those keys.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.model.RestUser;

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

public final class EpisodeActivity_
    extends EpisodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the extras written in IntentBuilder_, the reads in injectExtras_
     * and the saved-state bundle, so changing one string changes all three at once.
     */
    public final static String LAST_EXTRA = "last";
    public final static String FOLLOWING_FIRST_EXTRA = "followingFirst";
    public final static String SCROLL_TO_REPLIES_EXTRA = "scrollToReplies";
    public final static String SHOW_ID_EXTRA = "showId";
    public final static String EPISODE_ID_EXTRA = "episodeId";
    public final static String WATCHED_EXTRA = "watched";
    public final static String UNREAD_EXTRA = "unread";
    public final static String COMMENTS_EXTRA = "comments";
    public final static String WATCHERS_EXTRA = "watchers";
    public final static String REPLY_EXTRA = "reply";
    public final static String COMMENT_ID_EXTRA = "commentId";
    public final static String COMMENT_PARCEL_EXTRA = "commentParcel";
    public final static String EPISODE_PARCEL_EXTRA = "episodeParcel";
    /**
     * Holds this activity as its view listener after init_ registers it, and is told to run
     * onViewChanged after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ lands on it, then puts
        // the previous notifier back once super.onCreate returns so later registrations elsewhere
        // are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees helpers, extras
        // and restored state in its fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so view fields are still null while
        // that runs; this call triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_simple_appbar);
    }

    /**
     * Lets the notifier's listeners find views through this activity; an id absent from the
     * current layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Extras are read first and saved state second, so on recreation the restored values
        // replace whatever the launching Intent carried under the same keys.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant re-runs the lookup, so replacing the layout later also
        // refreshes the view fields and repeats toolbar and view setup.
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

    public static EpisodeActivity_.IntentBuilder_ intent(Context context) {
        return new EpisodeActivity_.IntentBuilder_(context);
    }

    public static EpisodeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new EpisodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are assigned before any init method runs, so initToolbar,
        // initChildToolbar and initViews can rely on them; an id missing from the layout leaves
        // its field null.
        bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheet);
        contentFrame = hasViews.internalFindViewById(R.id.content);
        appBarLayout = hasViews.internalFindViewById(R.id.appbar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbarTitle = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbar_subtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = hasViews.internalFindViewById(R.id.tabs);
        fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
        initToolbar();
        initChildToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // Both the platform home id and the app's own R.id.home go to homeSelected and consume the
        // event; any other item falls through to the parent.
        if (id_ == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (id_ == R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // getExtras returns null when the Intent has no extras, and then every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked first, so a missing extra leaves its field as it was instead of
            // setting it to null.
            if (extras_.containsKey(EPISODE_PARCEL_EXTRA)) {
                episodeParcel = ((Parcelable) extras_.getParcelable(EPISODE_PARCEL_EXTRA));
            }
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = ((Integer)(extras_.getSerializable(SHOW_ID_EXTRA)));
            }
            if (extras_.containsKey(EPISODE_ID_EXTRA)) {
                episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(COMMENT_PARCEL_EXTRA)) {
                commentParcel = ((Parcelable) extras_.getParcelable(COMMENT_PARCEL_EXTRA));
            }
            if (extras_.containsKey(SCROLL_TO_REPLIES_EXTRA)) {
                scrollToReplies = ((Boolean) extras_.getSerializable(SCROLL_TO_REPLIES_EXTRA));
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                reply = ((Boolean) extras_.getSerializable(REPLY_EXTRA));
            }
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = ((Boolean) extras_.getSerializable(COMMENTS_EXTRA));
            }
            if (extras_.containsKey(FOLLOWING_FIRST_EXTRA)) {
                followingFirst = ((Boolean) extras_.getSerializable(FOLLOWING_FIRST_EXTRA));
            }
            if (extras_.containsKey(WATCHED_EXTRA)) {
                watched = ((Boolean) extras_.getSerializable(WATCHED_EXTRA));
            }
            if (extras_.containsKey(UNREAD_EXTRA)) {
                unread = ((Integer) extras_.getSerializable(UNREAD_EXTRA));
            }
            if (extras_.containsKey(LAST_EXTRA)) {
                last = ((Boolean) extras_.getSerializable(LAST_EXTRA));
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = extras_.getString(COMMENT_ID_EXTRA);
            }
            if (extras_.containsKey(WATCHERS_EXTRA)) {
                // watchers arrives as a Parceler wrapper made by IntentBuilder_.watchers. It is
                // not written to saved state, so on recreation it is read again from the Intent
                // here.
                watchers = ((LinkedList<RestUser> ) Parcels.unwrap(extras_.getParcelable(WATCHERS_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the Intent re-reads the extras, so keys in the new Intent overwrite their
        // fields and keys it lacks keep the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Besides the extras, three parent fields are kept under literal keys: the toolbar icon
        // flag, the toolbar text color and the screen name.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putParcelable(EPISODE_PARCEL_EXTRA, episodeParcel);
        savedInstanceState.putSerializable(SHOW_ID_EXTRA, showId);
        savedInstanceState.putSerializable(EPISODE_ID_EXTRA, episodeId);
        savedInstanceState.putParcelable(COMMENT_PARCEL_EXTRA, commentParcel);
        savedInstanceState.putSerializable(SCROLL_TO_REPLIES_EXTRA, scrollToReplies);
        savedInstanceState.putSerializable(REPLY_EXTRA, reply);
        savedInstanceState.putSerializable(COMMENTS_EXTRA, comments);
        savedInstanceState.putSerializable(FOLLOWING_FIRST_EXTRA, followingFirst);
        savedInstanceState.putSerializable(WATCHED_EXTRA, watched);
        savedInstanceState.putSerializable(UNREAD_EXTRA, unread);
        savedInstanceState.putSerializable(LAST_EXTRA, last);
        savedInstanceState.putString(COMMENT_ID_EXTRA, commentId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a first launch, and then only the extras supply values.
        if (savedInstanceState == null) {
            return ;
        }
        // The fields are assigned without key checks, which relies on onSaveInstanceState having
        // written every one of these keys.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        episodeParcel = ((Parcelable) savedInstanceState.getParcelable(EPISODE_PARCEL_EXTRA));
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_EXTRA));
        episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_EXTRA));
        commentParcel = ((Parcelable) savedInstanceState.getParcelable(COMMENT_PARCEL_EXTRA));
        scrollToReplies = ((Boolean) savedInstanceState.getSerializable(SCROLL_TO_REPLIES_EXTRA));
        reply = ((Boolean) savedInstanceState.getSerializable(REPLY_EXTRA));
        comments = ((Boolean) savedInstanceState.getSerializable(COMMENTS_EXTRA));
        followingFirst = ((Boolean) savedInstanceState.getSerializable(FOLLOWING_FIRST_EXTRA));
        watched = ((Boolean) savedInstanceState.getSerializable(WATCHED_EXTRA));
        unread = ((Integer) savedInstanceState.getSerializable(UNREAD_EXTRA));
        last = ((Boolean) savedInstanceState.getSerializable(LAST_EXTRA));
        commentId = savedInstanceState.getString(COMMENT_ID_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 50 get extra handling; any other code is left to the parent's
        // onActivityResult alone.
        switch (requestCode) {
            // action request
            case 17:
                onActionResult(resultCode);
                break;
            // settings request
            case 50:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception ex) {
        // Posts the parent's handler to the main thread with no delay, so a network callback on
        // any thread can report an error that touches the UI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EpisodeActivity_.super.networkError(title, ex);
            }

        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String siteId, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload as a background task with an empty id and serial and no delay;
        // the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EpisodeActivity_.super.sendUserSessionToBackend(userId, siteId, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Passes the Throwable to the default uncaught-exception handler so a failure
                    // in the task is reported rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent that starts this activity, with one setter per extra key; each setter
     * returns the builder so calls chain.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EpisodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EpisodeActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EpisodeActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment. With an Activity context, it
            // returns to that activity along with any options set on the builder. With any other
            // context, such as the application, the activity starts with no result and requestCode
            // is ignored.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public EpisodeActivity_.IntentBuilder_ episodeParcel(Parcelable episodeParcel) {
            return super.extra(EPISODE_PARCEL_EXTRA, episodeParcel);
        }

        public EpisodeActivity_.IntentBuilder_ showId(Integer showId) {
            return super.extra(SHOW_ID_EXTRA, showId);
        }

        public EpisodeActivity_.IntentBuilder_ episodeId(Integer episodeId) {
            return super.extra(EPISODE_ID_EXTRA, episodeId);
        }

        public EpisodeActivity_.IntentBuilder_ commentParcel(Parcelable commentParcel) {
            return super.extra(COMMENT_PARCEL_EXTRA, commentParcel);
        }

        public EpisodeActivity_.IntentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            return super.extra(SCROLL_TO_REPLIES_EXTRA, scrollToReplies);
        }

        public EpisodeActivity_.IntentBuilder_ reply(Boolean reply) {
            return super.extra(REPLY_EXTRA, reply);
        }

        public EpisodeActivity_.IntentBuilder_ comments(Boolean comments) {
            return super.extra(COMMENTS_EXTRA, comments);
        }

        public EpisodeActivity_.IntentBuilder_ followingFirst(Boolean followingFirst) {
            return super.extra(FOLLOWING_FIRST_EXTRA, followingFirst);
        }

        public EpisodeActivity_.IntentBuilder_ watched(Boolean watched) {
            return super.extra(WATCHED_EXTRA, watched);
        }

        public EpisodeActivity_.IntentBuilder_ unread(Integer unread) {
            return super.extra(UNREAD_EXTRA, unread);
        }

        public EpisodeActivity_.IntentBuilder_ last(Boolean last) {
            return super.extra(LAST_EXTRA, last);
        }

        public EpisodeActivity_.IntentBuilder_ commentId(String commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

        public EpisodeActivity_.IntentBuilder_ watchers(LinkedList<RestUser> watchers) {
            // The list is wrapped through Parceler so it travels as a Parcelable; injectExtras_
            // unwraps it with the matching cast.
            return super.extra(WATCHERS_EXTRA, Parcels.wrap(watchers));
        }

    }

}
