/*
 * Android screen that shows a single poll, wiring up its state, views and helpers before handing
 * control to PollActivity. onCreate runs init_, which fills helper fields, reads intent extras and
 * then saved state, before the base onCreate runs. Setting the content view triggers
 * onViewChanged, which binds the layout's views and then runs the toolbar setup. A nested builder
 * creates the launch intent using the same extra keys that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PollActivity_
    extends PollActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_; the builder's setters use the same
     * literal strings, so a rename here must be matched there.
     */
    public final static String POLL_PARCEL_EXTRA = "pollParcel";
    public final static String POLL_ID_EXTRA = "pollId";
    public final static String SCROLL_TO_REPLIES_EXTRA = "scrollToReplies";
    public final static String REPLY_EXTRA = "reply";
    /**
     * Per-instance notifier; onCreate installs it temporarily so that the listener registered in
     * init_ lands on this notifier rather than on the previous global one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class key; a second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public PollActivity_() {
    }

    /**
     * Order matters: helpers are fetched first, then extras, then saved state, so on re-creation
     * the saved values overwrite whatever the intent supplied.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle every extra-backed field keeps its existing value; a missing key
        // likewise leaves its field untouched.
        if (extras_!= null) {
            if (extras_.containsKey(POLL_PARCEL_EXTRA)) {
                pollParcel = ((Parcelable) extras_.getParcelable(POLL_PARCEL_EXTRA));
            }
            if (extras_.containsKey(POLL_ID_EXTRA)) {
                pollId = ((String) extras_.getString(POLL_ID_EXTRA));
            }
            if (extras_.containsKey(SCROLL_TO_REPLIES_EXTRA)) {
                // The builder stores these Boolean flags as Serializable extras, so they are read
                // back with getSerializable; an absent key is skipped rather than defaulting to
                // false.
                scrollToReplies = ((Boolean) extras_.getSerializable(SCROLL_TO_REPLIES_EXTRA));
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                reply = ((Boolean) extras_.getSerializable(REPLY_EXTRA));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved bundle, so only intent extras apply.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean and getInt return false and 0 for absent keys, while the getSerializable
        // reads return null.
        displayToolbarIcon = ((Boolean) savedInstanceState.getBoolean("displayToolbarIcon"));
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = ((String) savedInstanceState.getString("screenName"));
        pollParcel = ((Parcelable) savedInstanceState.getParcelable("pollParcel"));
        pollId = ((String) savedInstanceState.getString("pollId"));
        scrollToReplies = ((Boolean) savedInstanceState.getSerializable("scrollToReplies"));
        reply = ((Boolean) savedInstanceState.getSerializable("reply"));
    }

    public static PollActivity_.IntentBuilder_ intent(Context context) {
        return new PollActivity_.IntentBuilder_(context);
    }

    public static PollActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PollActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Every field restored in restoreSavedInstanceState_ is written here under the same key;
        // adding a persisted field needs both sides.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putParcelable("pollParcel", pollParcel);
        savedInstanceState.putString("pollId", pollId);
        savedInstanceState.putSerializable("scrollToReplies", scrollToReplies);
        savedInstanceState.putSerializable("reply", reply);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped back after the base onCreate so this activity's
        // listener is only registered on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate; this call fires onViewChanged, which binds
        // views and runs the toolbar setup.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners so that view fields are re-bound whenever
        // the content changes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads extras only; saved-instance values are not re-applied here.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the current layout come back null from findViewById, so initToolbar
        // and initChildToolbar must tolerate missing views such as tabs.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.bottomSheetLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarSubtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        initToolbar();
        initChildToolbar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both the platform home id and the app's own home id route to homeSelected and
            // consume the event.
            case android.R.id.home:
                homeSelected();
                return true;
            case com.lantatia.tvshowtime.R.id.home:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the base session upload off the main thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PollActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler, which
                    // typically ends the process, rather than being swallowed on the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void networkError(@Nullable final Exception ex, final Function0<Unit> retry) {
        // The base networkError always runs on the UI thread, so callers may report errors from
        // background threads; retry is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PollActivity_.super.networkError(ex, retry);
            }

        }
        , 0L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 7 and 9 are dispatched; other results are left to the base class,
        // which has already seen them all.
        switch (requestCode) {
            case 7:
                onActionResult(resultCode);
                break;
            case 9:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PollActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, startForResult routes through the
         * fragment so the result is delivered to it.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PollActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity supplies the context.
            super(fragment.getActivity(), PollActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                // A non-activity context cannot receive a result, so the intent is started plainly
                // and requestCode and lastOptions are dropped.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Values are returned through the builder to allow chaining, for example
         * intent(ctx).pollId(id).reply(true).start().
         */
        public PollActivity_.IntentBuilder_ pollParcel(Parcelable pollParcel) {
            return ((PollActivity_.IntentBuilder_) super.extra("pollParcel", pollParcel));
        }

        public PollActivity_.IntentBuilder_ pollId(String pollId) {
            return ((PollActivity_.IntentBuilder_) super.extra("pollId", pollId));
        }

        public PollActivity_.IntentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            return ((PollActivity_.IntentBuilder_) super.extra("scrollToReplies", scrollToReplies));
        }

        public PollActivity_.IntentBuilder_ reply(Boolean reply) {
            return ((PollActivity_.IntentBuilder_) super.extra("reply", reply));
        }

    }

}
