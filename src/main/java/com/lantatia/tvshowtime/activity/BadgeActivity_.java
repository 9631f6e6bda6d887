/*
 * Concrete badge activity that wires the annotated fields of BadgeActivity. It injects helpers and
 * intent extras, saves and restores instance state under fixed keys, binds views, and runs the
 * background and UI-thread methods on their executors. onCreate runs init_ before the parent
 * onCreate and only then sets the layout, whose view-change notification binds views and calls
 * initViews, so init sees extras and restored state but no views. Callers build the launching
 * intent through IntentBuilder_, whose extra keys are the strings injectExtras_ reads. Badges
 * arrive either as a Parcels-wrapped list in the intent or from a background fetch whose result is
 * handed to updateBadges on the UI thread.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class BadgeActivity_
        extends BadgeActivity
        implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Each key equals its field name and the key IntentBuilder_ writes; a mismatched key leaves
     * the field at its default, since injectExtras_ reads only keys that are present.
     */
    public static final String USER_ID_EXTRA = "userId";
    public static final String POSITION_EXTRA = "position";
    public static final String BADGES_EXTRA = "badges";
    public static final String BADGE_TOP_EXTRA = "badgeTop";
    public static final String BADGE_LEFT_EXTRA = "badgeLeft";
    public static final String BADGE_WIDTH_EXTRA = "badgeWidth";
    public static final String BADGE_HEIGHT_EXTRA = "badgeHeight";
    public static final String ANIM_EXTRA = "anim";
    public static final String BADGE_ID_EXTRA = "badgeId";
    public static final String BADGE_URL_EXTRA = "badgeUrl";
    public static final String BADGE_NAME_EXTRA = "badgeName";
    public static final String FROM_NOTIFICATION_EXTRA = "fromNotification";

    /**
     * setContentView uses this notifier to trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds one bean per class for getBean and putBean; a later putBean for the same class
     * replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();


    /**
     * Saved state is applied after extras, so on recreation saved values win: an extra position of
     * 3 with a saved position of 5 leaves position at 5.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just installed, so this activity receives
        // its own view-change callback.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init runs here, before super.onCreate and before any view exists, and before the bus
        // registration that follows.
        init();
        bus.register(this);
    }

    /**
     * Starting point for a launch intent built from any context.
     */
    public static BadgeActivity_.IntentBuilder_ intent(Context context) {
        return new BadgeActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment form lets startForResult deliver the result to that fragment.
     */
    public static BadgeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BadgeActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field changes only when its key is present, so missing extras keep the declared
     * defaults, such as position 0 and anim false.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // Read as a Serializable so a null Integer stays null instead of becoming 0.
                userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
            }
            if (extras_.containsKey(POSITION_EXTRA)) {
                position = extras_.getInt(POSITION_EXTRA);
            }
            if (extras_.containsKey(BADGES_EXTRA)) {
                // Reverses the Parcels.wrap done by IntentBuilder_.badges.
                badges = Parcels.unwrap(extras_.getParcelable(BADGES_EXTRA));
            }
            if (extras_.containsKey(BADGE_TOP_EXTRA)) {
                badgeTop = extras_.getInt(BADGE_TOP_EXTRA);
            }
            if (extras_.containsKey(BADGE_LEFT_EXTRA)) {
                badgeLeft = extras_.getInt(BADGE_LEFT_EXTRA);
            }
            if (extras_.containsKey(BADGE_WIDTH_EXTRA)) {
                badgeWidth = extras_.getInt(BADGE_WIDTH_EXTRA);
            }
            if (extras_.containsKey(BADGE_HEIGHT_EXTRA)) {
                badgeHeight = extras_.getInt(BADGE_HEIGHT_EXTRA);
            }
            if (extras_.containsKey(ANIM_EXTRA)) {
                anim = extras_.getBoolean(ANIM_EXTRA);
            }
            if (extras_.containsKey(BADGE_ID_EXTRA)) {
                badgeId = extras_.getString(BADGE_ID_EXTRA);
            }
            if (extras_.containsKey(BADGE_URL_EXTRA)) {
                badgeUrl = extras_.getString(BADGE_URL_EXTRA);
            }
            if (extras_.containsKey(BADGE_NAME_EXTRA)) {
                badgeName = extras_.getString(BADGE_NAME_EXTRA);
            }
            if (extras_.containsKey(FROM_NOTIFICATION_EXTRA)) {
                fromNotification = extras_.getBoolean(FROM_NOTIFICATION_EXTRA);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Runs only on recreation; badges is not among these keys, since BadgeActivity$$Icepick
        // holds its save and restore.
        if (savedInstanceState == null) {
            return;
        }
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        // Missing keys read as null, 0 or false and overwrite any value injected from extras.
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
        position = savedInstanceState.getInt("position");
        badgeTop = savedInstanceState.getInt("badgeTop");
        badgeLeft = savedInstanceState.getInt("badgeLeft");
        badgeWidth = savedInstanceState.getInt("badgeWidth");
        badgeHeight = savedInstanceState.getInt("badgeHeight");
        anim = savedInstanceState.getBoolean("anim");
        badgeId = ((String) savedInstanceState.getString("badgeId"));
        badgeUrl = ((String) savedInstanceState.getString("badgeUrl"));
        badgeName = ((String) savedInstanceState.getString("badgeName"));
        fromNotification = savedInstanceState.getBoolean("fromNotification");
    }

    @SuppressWarnings({ "UnusedDeclaration", "unchecked" })
    public < T > T getBean(Class<T> clazz) {
        // Returns null for a class never passed to putBean.
        return ((T) beans_.get(clazz));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected view type is not verified here.
        return ((T) findViewById(id));
    }

    @Override
    public void loadBadges() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    BadgeActivity_.super.loadBadges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BadgeActivity_ .super.loaded();
            }
        }
                , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BadgeActivity_ .super.loading();
            }
        }
                , 0L);
    }

    @Override
    public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> onRefresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BadgeActivity_ .super.networkError(e, onRefresh);
            }
        }
                , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and calls initViews
        // after init has already run.
        setContentView(R.layout.activity_badge);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing with the registration at the end of init_.
        bus.unregister(this);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys restoreSavedInstanceState_ reads; badges is not written here.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putSerializable("userId", userId);
        outState.putInt("position", position);
        outState.putInt("badgeTop", badgeTop);
        outState.putInt("badgeLeft", badgeLeft);
        outState.putInt("badgeWidth", badgeWidth);
        outState.putInt("badgeHeight", badgeHeight);
        outState.putBoolean("anim", anim);
        outState.putString("badgeId", badgeId);
        outState.putString("badgeUrl", badgeUrl);
        outState.putString("badgeName", badgeName);
        outState.putBoolean("fromNotification", fromNotification);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        layout = hasViews.internalFindViewById(R.id.layout);
        btClose = ((ImageView) hasViews.internalFindViewById(R.id.btClose));
        badgesPager = ((ViewPager) hasViews.internalFindViewById(R.id.badgesPager));
        if (btClose!= null) {
            btClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BadgeActivity_.this.btClose();
                }
            });
        }
        // initViews does nothing if the adapter is not built yet, as happens while badges are
        // still loading.
        initViews();
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    BadgeActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts to the UI thread so the background fetch can call it directly; the parameter shadows
     * the badges field.
     */
    public void updateBadges(final List<RestBadge> badges) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BadgeActivity_ .super.updateBadges(badges);
            }
        }
                , 0L);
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
     * Fluent builder: each setter stores one extra under the key injectExtras_ reads and returns
     * the builder.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<BadgeActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BadgeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, which is null when the fragment is not
            // attached.
            super(fragment.getActivity(), BadgeActivity_.class);
            fragmentSupport_ = fragment;
        }

        public BadgeActivity_.IntentBuilder_ userId(Integer userId) {
            // Stored as an Integer, matching the Serializable read in injectExtras_.
            return super.extra("userId", userId);
        }

        public BadgeActivity_.IntentBuilder_ position(int position) {
            return super.extra("position", position);
        }

        public BadgeActivity_.IntentBuilder_ badges(ArrayList<RestBadge> badges) {
            // Wrapped with Parcels so the list travels as one Parcelable; injectExtras_ unwraps
            // it.
            return super.extra("badges", Parcels.wrap(badges));
        }

        public BadgeActivity_.IntentBuilder_ badgeTop(int badgeTop) {
            return super.extra("badgeTop", badgeTop);
        }

        public BadgeActivity_.IntentBuilder_ badgeLeft(int badgeLeft) {
            return super.extra("badgeLeft", badgeLeft);
        }

        public BadgeActivity_.IntentBuilder_ badgeWidth(int badgeWidth) {
            return super.extra("badgeWidth", badgeWidth);
        }

        public BadgeActivity_.IntentBuilder_ badgeHeight(int badgeHeight) {
            return super.extra("badgeHeight", badgeHeight);
        }

        public BadgeActivity_.IntentBuilder_ anim(boolean anim) {
            return super.extra("anim", anim);
        }

        public BadgeActivity_.IntentBuilder_ badgeId(String badgeId) {
            return super.extra("badgeId", badgeId);
        }

        public BadgeActivity_.IntentBuilder_ badgeUrl(String badgeUrl) {
            return super.extra("badgeUrl", badgeUrl);
        }

        public BadgeActivity_.IntentBuilder_ badgeName(String badgeName) {
            return super.extra("badgeName", badgeName);
        }

        public BadgeActivity_.IntentBuilder_ fromNotification(boolean fromNotification) {
            return super.extra("fromNotification", fromNotification);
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

    }

}
