/*
 * Wires up the image viewer activity: it supplies helper instances, intent extras and saved state,
 * binds views and the menu, and decides which thread each of several parent methods runs on. In
 * onCreate, init_ runs before the parent's onCreate, so helpers, extras and restored fields are
 * set first. The later setContentView fires onViewChanged, which binds the views and then runs the
 * parent's toolbar and view setup. Five overrides run the parent's method on a background executor
 * and seven run it on the main thread. The nested IntentBuilder_ writes the same extra keys that
 * injectExtras_ reads back.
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.CacheHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestShow;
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
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Every override here adds wiring around the parent's method and then calls the parent's
 * implementation, so behaviour changes belong in KImagesViewerActivity.
 */
public final class KImagesViewerActivity_
    extends KImagesViewerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are written by IntentBuilder_ and read by injectExtras_; renaming one side alone
     * silently drops the extra.
     */
    public final static String SELECT_POSTER_EXTRA = "selectPoster";
    public final static String SELECT_FANART_EXTRA = "selectFanart";
    public final static String SYNC_EXTRA = "sync";
    /**
     * Collects the listeners registered during init_ and notifies them after each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by their class through putBean/getBean; a later put for the same class
     * replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that the listener registration inside init_ lands
        // on onViewChangedNotifier_ and not on whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so the parent's onCreate already sees the helpers,
        // extras and restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so later registrations elsewhere are not captured by
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged and binds the views.
        setContentView(R.layout.activity_images_viewer);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        tzIntent = TZIntent_.getInstance_(this);
        prefsHelper = PrefsHelper_.getInstance_(this);
        cacheHelper = CacheHelper_.getInstance_(this);
        // Extras are applied before saved state, so after recreation the saved selectPoster and
        // selectFanart win over the intent; sync is never saved, so it always comes from the
        // intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // bus is assigned before init() runs, but registration happens only after init() returns,
        // so events posted during init() do not reach this activity.
        init();
        bus.register(this);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, selectPoster, selectFanart and sync keep their field defaults.
        if (extras_!= null) {
            // The containsKey checks matter: without them a missing key would overwrite the field
            // with false or 0 instead of leaving its default.
            if (extras_.containsKey(SELECT_POSTER_EXTRA)) {
                selectPoster = ((boolean) extras_.getBoolean(SELECT_POSTER_EXTRA));
            }
            if (extras_.containsKey(SELECT_FANART_EXTRA)) {
                selectFanart = ((boolean) extras_.getBoolean(SELECT_FANART_EXTRA));
            }
            if (extras_.containsKey(SYNC_EXTRA)) {
                sync = extras_.getInt(SYNC_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has set the layout guarantees internalFindViewById can see
        // the new views.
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

    public static KImagesViewerActivity_.IntentBuilder_ intent(Context context) {
        return new KImagesViewerActivity_.IntentBuilder_(context);
    }

    /**
     * Launching from a support Fragment lets startForResult deliver the result to that fragment.
     */
    public static KImagesViewerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new KImagesViewerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys absent from it leave the current values
        // untouched, e.g. a new intent with only sync changes sync alone.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only these nine fields are saved; sync and the injected helpers are not, so they come
        // from the intent and init_ again.
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("selectPoster", selectPoster);
        // The maps are wrapped with Parceler and must be unwrapped with Parcels.unwrap under the
        // same key names.
        savedInstanceState.putParcelable("postersMap", Parcels.wrap(postersMap));
        savedInstanceState.putBoolean("selectFanart", selectFanart);
        savedInstanceState.putParcelable("fanartsMap", Parcels.wrap(fanartsMap));
        savedInstanceState.putSerializable("images", images);
        savedInstanceState.putInt("currentImageIndex", currentImageIndex);
        savedInstanceState.putString("currentImageId", currentImageId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch there is no saved state, and the fields keep the values from extras or
        // their defaults.
        if (savedInstanceState== null) {
            return ;
        }
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        selectPoster = ((boolean) savedInstanceState.getBoolean("selectPoster"));
        // The raw HashMap cast carries no type check on the map contents.
        postersMap = ((HashMap) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("postersMap")));
        selectFanart = ((boolean) savedInstanceState.getBoolean("selectFanart"));
        fanartsMap = ((HashMap) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("fanartsMap")));
        // images travels as a Serializable String array, so the key and cast must stay paired with
        // the putSerializable above.
        images = ((String[]) savedInstanceState.getSerializable("images"));
        currentImageIndex = ((int) savedInstanceState.getInt("currentImageIndex"));
        currentImageId = ((String) savedInstanceState.getString("currentImageId"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // loadingView is set before initViews runs, so initViews can rely on it when the layout
        // contains that id.
        loadingView = hasViews.internalFindViewById(R.id.loading_view);
        View view_ = hasViews.internalFindViewById(R.id.useAsDefault);
        // If the layout has no useAsDefault view, no click handler is attached and useAsDefault is
        // simply never triggered.
        if (view_ == null) {
        } else {
            view_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    useAsDefault();
                }
            }
            );
        }
        // Runs only after the views are bound, so the toolbar and initViews find their views.
        initFullToolbar();
        initViews();
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public <T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put; the unchecked cast fails only where the
        // caller uses the value.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void makeDefault(final String imageId) {
        // Runs the parent's makeDefault off the main thread with zero delay, and the caller
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Calling through KImagesViewerActivity_.super reaches the parent's code;
                    // calling makeDefault directly would re-enter this override and queue a task
                    // again without end.
                    KImagesViewerActivity_.super.makeDefault(imageId);
                } catch (Throwable e) {
                    // Any failure, including unchecked ones, is handed to the process-wide
                    // uncaught exception handler rather than being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeDefault(final String type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KImagesViewerActivity_.super.removeDefault(type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void fetchPosters() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KImagesViewerActivity_.super.fetchPosters();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showImagesFetched() {
        // Runs the parent's method on the main thread, so background work such as fetchPosters can
        // call it to update views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.showImagesFetched();
            }
        }
        , 0L);
    }

    @Override
    public void defaultSet(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.defaultSet(show);
            }
        }
        , 0L);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void fetchFanarts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KImagesViewerActivity_.super.fetchFanarts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void defaultRemoved(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.defaultRemoved(show);
            }
        }
        , 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source,
            final String deepLink, final String medium, final String campaign, final String content) {
        // The seven session values are captured as final parameters so the background task sees
        // the values as they were at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KImagesViewerActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium,
                            campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.loading();
            }
        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    public void networkError(final Exception e, final Function0<Unit> onRefresh) {
        // Both the exception and the refresh callback are passed unchanged to the parent on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.networkError(e, onRefresh);
            }
        }
        , 0L);
    }

    @Override
    public void updateDefault() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KImagesViewerActivity_.super.updateDefault();
            }
        }
        , 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a mismatched view type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater_ = getMenuInflater();
        // The menu is inflated before the parent runs, so any parent code works on the already
        // populated menu.
        inflater_.inflate(R.menu.images_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the click; unknown ids fall through to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.menuSave:
                menuSave();
                return true;
            case R.id.menuShare:
                menuShare();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of init_, so the bus holds no reference to the
        // destroyed activity.
        bus.unregister(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<KImagesViewerActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KImagesViewerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), KImagesViewerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment, if set, receives the result; an Activity context uses ActivityCompat
            // with any stored options; any other context cannot receive results, so it starts
            // plainly and requestCode is dropped.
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

        public KImagesViewerActivity_.IntentBuilder_ selectFanart(boolean selectFanart) {
            // Each setter returns the builder so calls chain, e.g.
            // intent(ctx).selectPoster(true).sync(2) sets two extras.
            return super.extra(SELECT_FANART_EXTRA, selectFanart);
        }

        public KImagesViewerActivity_.IntentBuilder_ selectPoster(boolean selectPoster) {
            return super.extra(SELECT_POSTER_EXTRA, selectPoster);
        }

        public KImagesViewerActivity_.IntentBuilder_ sync(int sync) {
            return super.extra(SYNC_EXTRA, sync);
        }

    }

}
