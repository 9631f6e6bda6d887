/*
 * Sets up the show screen as a final subclass of KShowActivity: it fills the inherited fields
 * (slide animations, helpers, adapter, pager-state utility), reads launch extras and saved state,
 * and binds views and menu items. onCreate installs this instance's view-change notifier and runs
 * init_ before super.onCreate. It then sets activity_k_show, whose notification reaches
 * onViewChanged to find loadingView, attach the btAction click handler and call initFullToolbar
 * and then initViews. Several inherited methods are re-posted to the UI thread, and
 * sendUserSessionToBackend runs on a background executor. The nested IntentBuilder_ writes the
 * extras that injectExtras_ reads, wrapping newShow with Parceler.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowAdapter_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.ShowPagerStateUtils_;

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
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KShowActivity_
    extends KShowActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys that IntentBuilder_ writes and injectExtras_ reads. The saved-state bundle reuses
     * the same strings for every field except newShow, and adds screenName, autoTrack and
     * currentPage.
     */
    public final static String COMMENTS_EXTRA = "comments";
    public final static String COMMENT_ID_EXTRA = "commentId";
    public final static String FANART_TRANSITION_EXTRA = "fanartTransition";
    public final static String NAME_TRANSITION_EXTRA = "nameTransition";
    public final static String STATUS_TRANSITION_EXTRA = "statusTransition";
    public final static String DETAILS_TRANSITION_EXTRA = "detailsTransition";
    public final static String SCORE_TRANSITION_EXTRA = "scoreTransition";
    public final static String NO_TRANSITION_ON_BACK_EXTRA = "noTransitionOnBack";
    public final static String IS_FROM_DISCOVER_EXTRA = "isFromDiscover";
    public final static String SHOW_ID_EXTRA = "showId";
    /**
     * Unlike the other extras, which are strings, booleans and one int, newShow travels as a
     * Parceler-wrapped Parcelable.
     */
    public final static String NEW_SHOW_EXTRA = "newShow";
    /**
     * Notifier owned by this instance. It is installed globally during init_ so that this
     * activity's listener registration lands on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, holding one object per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static KShowActivity_.IntentBuilder_ intent(Context context) {
        return new KShowActivity_.IntentBuilder_(context);
    }

    /**
     * A builder made from a support fragment makes startForResult return the result to that
     * fragment.
     */
    public static KShowActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new KShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is kept and put back after super.onCreate, so only
        // registrations made during init_ attach to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so animations, helpers, extras and restored state are
        // already set when the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged. View lookup and the btAction listener therefore
        // come after init() and after super.onCreate.
        setContentView(R.layout.activity_k_show);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both slide animations are loaded once per instance, before init() runs.
        slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        entityPopup = KEntityPopupMenuHelper_.getInstance_(this, null);
        onboardingHelper = OnboardingHelper_.getInstance_(this);
        adapter = KShowAdapter_.getInstance_(this, null);
        showPagerStateUtils = ShowPagerStateUtils_.getInstance_(this);
        // Extras are read first and saved state second, so a saved value wins on recreation. For
        // example, a showId extra of 5 with a saved showId of 7 leaves showId at 7. newShow comes
        // only from the extras, and currentPage only from saved state.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        // bus is assigned before init() and registered after it. onDestroy undoes the
        // registration.
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    @Override
    public <T> T getBean(Class<T> tClass) {
        // Unchecked cast. It returns null for an absent class, and a mismatched type fails at the
        // caller's assignment.
        return ((T) beans_.get(tClass));
    }

    @Override
    public <T> void putBean(Class<T> tClass, T t) {
        // A second put under the same class replaces the first.
        beans_.put(tClass, t);
    }

    @Override
    public void selectEpisodesTab(final boolean smoothScroll) {
        // Posts the superclass call to the UI thread and returns at once. smoothScroll is captured
        // as a final for the deferred run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.selectEpisodesTab(smoothScroll);
            }

        }
        , 0L);
    }

    @Override
    public void confirmShowFollowed(@NotNull final RestNewTvShow show) {
        // Same UI-thread hand-off. show is captured and passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.confirmShowFollowed(show);
            }

        }
        , 0L);
    }

    @Override
    public void initMenuList(@NotNull final RestNewTvShow show, @Nullable final Boolean wasForLater) {
        // wasForLater may be null and is forwarded as is, so the superclass decides what null
        // means.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.initMenuList(show, wasForLater);
            }

        }
        , 0L);
    }

    @Override
    public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> onRefresh) {
        // Posts the superclass networkError to the UI thread. Both e and onRefresh may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.networkError(e, onRefresh);
            }

        }
        , 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so onViewChanged runs on every
        // setContentView call.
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

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, every field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = (extras_.getBoolean(COMMENTS_EXTRA));
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = (extras_.getString(COMMENT_ID_EXTRA));
            }
            if (extras_.containsKey(FANART_TRANSITION_EXTRA)) {
                fanartTransition = (extras_.getString(FANART_TRANSITION_EXTRA));
            }
            if (extras_.containsKey(NAME_TRANSITION_EXTRA)) {
                nameTransition = (extras_.getString(NAME_TRANSITION_EXTRA));
            }
            if (extras_.containsKey(STATUS_TRANSITION_EXTRA)) {
                statusTransition = (extras_.getString(STATUS_TRANSITION_EXTRA));
            }
            if (extras_.containsKey(DETAILS_TRANSITION_EXTRA)) {
                detailsTransition = (extras_.getString(DETAILS_TRANSITION_EXTRA));
            }
            if (extras_.containsKey(SCORE_TRANSITION_EXTRA)) {
                scoreTransition = (extras_.getString(SCORE_TRANSITION_EXTRA));
            }
            if (extras_.containsKey(NO_TRANSITION_ON_BACK_EXTRA)) {
                noTransitionOnBack = (extras_.getBoolean(NO_TRANSITION_ON_BACK_EXTRA));
            }
            if (extras_.containsKey(IS_FROM_DISCOVER_EXTRA)) {
                isFromDiscover = (extras_.getBoolean(IS_FROM_DISCOVER_EXTRA));
            }
            // getInt is reached only when the key exists, so an absent showId keeps the field's
            // prior value instead of becoming 0.
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = (extras_.getInt(SHOW_ID_EXTRA));
            }
            // The extra must be what Parcels.wrap produced for a RestNewTvShow, as
            // IntentBuilder_.newShow does. Parcels.unwrap reverses that wrapping.
            if (extras_.containsKey(NEW_SHOW_EXTRA)) {
                newShow = ((RestNewTvShow) Parcels.unwrap(extras_.getParcelable(NEW_SHOW_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the replacement intent. Only keys present in it overwrite fields.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        // btAction is optional in the layout. When it is absent, no listener is set and no click
        // can reach btAction().
        View view = hasViews.internalFindViewById(R.id.btAction);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the activity's btAction method, not a method on the clicked view.
                    KShowActivity_ .this.btAction();
                }

            }
            );
        }
        // initFullToolbar runs before initViews, and both run after loadingView is looked up.
        initFullToolbar();
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a first launch, which leaves the values taken from the extras in place.
        if (savedInstanceState == null) {
            return;
        }
        // Missing keys read back as null, false or 0. The keys must match those written in
        // onSaveInstanceState.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        comments = savedInstanceState.getBoolean("comments");
        commentId = savedInstanceState.getString("commentId");
        fanartTransition = savedInstanceState.getString("fanartTransition");
        nameTransition = savedInstanceState.getString("nameTransition");
        statusTransition = savedInstanceState.getString("statusTransition");
        detailsTransition = savedInstanceState.getString("detailsTransition");
        scoreTransition = savedInstanceState.getString("scoreTransition");
        noTransitionOnBack = savedInstanceState.getBoolean("noTransitionOnBack");
        isFromDiscover = savedInstanceState.getBoolean("isFromDiscover");
        showId = savedInstanceState.getInt("showId");
        // currentPage is never an extra, so on a first launch it keeps its field default and is
        // only set from saved state.
        currentPage = savedInstanceState.getInt("currentPage");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The superclass saves its own state first, then each field is written under the key
        // restoreSavedInstanceState_ reads.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("comments", comments);
        savedInstanceState.putString("commentId", commentId);
        savedInstanceState.putString("fanartTransition", fanartTransition);
        savedInstanceState.putString("nameTransition", nameTransition);
        savedInstanceState.putString("statusTransition", statusTransition);
        savedInstanceState.putString("detailsTransition", detailsTransition);
        savedInstanceState.putString("scoreTransition", scoreTransition);
        savedInstanceState.putBoolean("noTransitionOnBack", noTransitionOnBack);
        savedInstanceState.putBoolean("isFromDiscover", isFromDiscover);
        savedInstanceState.putInt("showId", showId);
        savedInstanceState.putInt("currentPage", currentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing with the register call at the end of init_.
        bus.unregister(this);
    }

    @Override
    public void loading() {
        // Posted to the UI thread, so loading may be called from any thread and returns without
        // waiting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        // Same UI-thread hand-off as loading.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowActivity_ .super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Runs the superclass upload on a background executor so the caller returns immediately.
        // Any Throwable goes to the default uncaught-exception handler rather than being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KShowActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The initial true is always replaced by the superclass result. menuMore and menuShare are
        // captured right after inflation, before super.onCreateOptionsMenu, and findItem leaves
        // them null if the menu lacks those ids.
        boolean ret = true;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.entity_custom_menu, menu);
        menuMore = menu.findItem(R.id.menuMore);
        menuShare = menu.findItem(R.id.menuShare);
        ret = super.onCreateOptionsMenu(menu);
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Share, more and home are consumed here and return true. Any other id is left to the
        // superclass, whose answer is returned.
        switch (item.getItemId()) {
            case R.id.menuShare:
                menuShareSelected();
                ret = true;
                break;
            case R.id.menuMore:
                menuMoreSelected();
                ret = true;
                break;
            case android.R.id.home:
                homeSelected();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Fluent builder on ActivityIntentBuilder. Each setter stores one extra and returns the
     * builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KShowActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KShowActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), KShowActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public KShowActivity_.IntentBuilder_ commentId(String commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

        public KShowActivity_.IntentBuilder_ comments(boolean comments) {
            return super.extra(COMMENTS_EXTRA, comments);
        }

        public KShowActivity_.IntentBuilder_ detailsTransition(String detailsTransition) {
            return super.extra(DETAILS_TRANSITION_EXTRA, detailsTransition);
        }

        public KShowActivity_.IntentBuilder_ fanartTransition(String fanartTransition) {
            return super.extra(FANART_TRANSITION_EXTRA, fanartTransition);
        }

        public KShowActivity_.IntentBuilder_ isFromDiscover(boolean isFromDiscover) {
            return super.extra(IS_FROM_DISCOVER_EXTRA, isFromDiscover);
        }

        public KShowActivity_.IntentBuilder_ nameTransition(String nameTransition) {
            return super.extra(NAME_TRANSITION_EXTRA, nameTransition);
        }

        public KShowActivity_.IntentBuilder_ newShow(RestNewTvShow newShow) {
            // Wrapped with Parceler so the show fits in the Bundle as a Parcelable. injectExtras_
            // unwraps it with Parcels.unwrap.
            return super.extra(NEW_SHOW_EXTRA, Parcels.wrap(newShow));
        }

        public KShowActivity_.IntentBuilder_ noTransitionOnBack(boolean noTransitionOnBack) {
            return super.extra(NO_TRANSITION_ON_BACK_EXTRA, noTransitionOnBack);
        }

        public KShowActivity_.IntentBuilder_ scoreTransition(String scoreTransition) {
            return super.extra(SCORE_TRANSITION_EXTRA, scoreTransition);
        }

        public KShowActivity_.IntentBuilder_ showId(int showId) {
            // Stored as an int extra and read back with getInt in injectExtras_.
            return super.extra(SHOW_ID_EXTRA, showId);
        }

        public KShowActivity_.IntentBuilder_ statusTransition(String statusTransition) {
            return super.extra(STATUS_TRANSITION_EXTRA, statusTransition);
        }

    }

}
