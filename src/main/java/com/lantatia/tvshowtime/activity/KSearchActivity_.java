/*
 * Sets up the search screen as a final subclass of KSearchActivity: it fills the inherited fields,
 * reads launch extras and saved state, and binds views once a layout is set. onCreate installs
 * this instance's view-change notifier and runs init_ (helpers, extras, saved state, event bus,
 * then init) before super.onCreate. It then calls setContentView, whose notification reaches
 * onViewChanged, so views are bound only after init has run. Several inherited methods are
 * overridden to hand their work to the UI thread or to a background executor. The nested
 * IntentBuilder_ writes the same extra keys that injectExtras_ reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.ArrayList;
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
import org.jetbrains.annotations.Nullable;

public final class KSearchActivity_
    extends KSearchActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys that IntentBuilder_ writes and injectExtras_ reads. Changing one string breaks
     * launches that rely on the other side.
     */
    public final static String TYPE_EXTRA = "type";
    public final static String USERS_ONLY_EXTRA = "users_only";
    public final static String PAGE_EXTRA = "page";
    public final static String INITIALLY_SELECTED_IDS_EXTRA = "initiallySelectedIds";
    /**
     * Notifier owned by this instance. onCreate installs it globally while init_ registers this
     * activity as its listener, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, holding one object per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static KSearchActivity_.IntentBuilder_ intent(Context context) {
        return new KSearchActivity_.IntentBuilder_(context);
    }

    /**
     * A builder made from a support fragment makes startForResult deliver the result to that
     * fragment.
     */
    public static KSearchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new KSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the current global notifier. The registration inside init_
        // reaches onViewChangedNotifier_ only because it is installed first, and the previous
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so helpers, extras and restored state are already set when
        // the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which finds loadingView and then calls
        // initAppBarToolbar and initViews, all after init() has run in init_.
        setContentView(R.layout.activity_k_tab_pager_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        twitterUtil = TwitterUtil_.getInstance_(this);
        // Extras are read first and saved state second, so on recreation a saved value replaces
        // the launch extra. For example, a page extra A with a saved page B leaves page as B.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        // bus is assigned before init() so init can use it. Registration comes only after init and
        // is undone in onDestroy.
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    @Override
    public <T> T getBean(Class<T> tClass) {
        // Unchecked cast. It returns null for a class never put, and a mismatched stored type
        // surfaces as a ClassCastException at the caller.
        return ((T) beans_.get(tClass));
    }

    @Override
    public <T> void putBean(Class<T> tClass, T t) {
        // Replaces any bean already stored under the same class key.
        beans_.put(tClass, t);
    }

    @Override
    public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> onRefresh) {
        // Posts the superclass networkError to the UI thread and returns at once, so callers on
        // other threads do not touch views directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchActivity_ .super.networkError(e, onRefresh);
            }

        }
        , 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so onViewChanged runs on every
        // setContentView call, not only the one in onCreate.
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
        // getExtras is null when the intent carries no extras, and then every field keeps its
        // current value.
        if (extras_!= null) {
            // Each key is read only when present, so a missing key leaves the field as it was
            // instead of resetting it. The serialized values must really be KSetupEntities.TYPE
            // and KSearchPagerAdapter.PAGE, or the casts throw.
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = ((KSetupEntities.TYPE) extras_.getSerializable(TYPE_EXTRA));
            }
            if (extras_.containsKey(USERS_ONLY_EXTRA)) {
                users_only = (extras_.getBoolean(USERS_ONLY_EXTRA));
            }
            if (extras_.containsKey(PAGE_EXTRA)) {
                page = ((KSearchPagerAdapter.PAGE) extras_.getSerializable(PAGE_EXTRA));
            }
            if (extras_.containsKey(INITIALLY_SELECTED_IDS_EXTRA)) {
                initiallySelectedIds = extras_.getStringArrayList(INITIALLY_SELECTED_IDS_EXTRA);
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
        // findViewById gives null if the layout has no R.id.loadingView.
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        initAppBarToolbar();
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns to.
        return ((T) findViewById(id));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a first launch, which leaves the values taken from the extras in place.
        if (savedInstanceState == null) {
            return;
        }
        // Bundle getters return null for missing strings and false for missing booleans. The keys
        // must match those written in onSaveInstanceState.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        pageTitle = savedInstanceState.getString("pageTitle");
        type = ((KSetupEntities.TYPE) savedInstanceState.getSerializable("type"));
        users_only = savedInstanceState.getBoolean("users_only");
        page = ((KSearchPagerAdapter.PAGE) savedInstanceState.getSerializable("page"));
        initiallySelectedIds = savedInstanceState.getStringArrayList("initiallySelectedIds");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putString("pageTitle", pageTitle);
        savedInstanceState.putSerializable("type", type);
        savedInstanceState.putBoolean("users_only", users_only);
        savedInstanceState.putSerializable("page", page);
        savedInstanceState.putStringArrayList("initiallySelectedIds", initiallySelectedIds);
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
                KSearchActivity_ .super.loading();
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
                KSearchActivity_ .super.loaded();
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
                    KSearchActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is consumed here and routed to homeSelected. Every other item
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fluent builder on ActivityIntentBuilder. Each setter stores one extra and returns the
     * builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KSearchActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KSearchActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder context, so the fragment must be
            // attached at this point.
            super(fragment.getActivity(), KSearchActivity_ .class);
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

        public KSearchActivity_.IntentBuilder_ initiallySelectedIds(ArrayList<String> initiallySelectedIds) {
            return super.extra(INITIALLY_SELECTED_IDS_EXTRA, initiallySelectedIds);
        }

        public KSearchActivity_.IntentBuilder_ page(KSearchPagerAdapter.PAGE page) {
            return super.extra(PAGE_EXTRA, page);
        }

        public KSearchActivity_.IntentBuilder_ type(KSetupEntities.TYPE type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public KSearchActivity_.IntentBuilder_ users_only(boolean users_only) {
            return super.extra(USERS_ONLY_EXTRA, users_only);
        }

    }

}
