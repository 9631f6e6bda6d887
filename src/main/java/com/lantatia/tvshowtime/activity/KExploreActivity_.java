/*
 * Sits on top of KExploreActivity and fills its fields with helpers, the filter list and views
 * around the parent's lifecycle. onCreate installs this instance's notifier, runs init_ to set
 * helpers, extras, restored state and bus, call init() and register on the event bus, then sets
 * the simple app-bar layout. onViewChanged binds the loading view and sets up the toolbar. UI
 * callbacks such as loading, loaded, undo and network errors are always queued on the main thread,
 * the session upload runs in the background, and the bus registration is dropped in onDestroy. The
 * filter list crosses intents and saved state wrapped with Parcels.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KExploreActivity_
    extends KExploreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Used both as the launch extra key and, as the same literal, the saved-state key for the
     * filter list.
     */
    public final static String FILTERS_EXTRA = "filters";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while init_ registers the listener, and the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so loadingView is still null during the parent's onCreate;
        // this call triggers onViewChanged.
        setContentView(R.layout.activity_simple_appbar);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * Saved state is restored after the extras, so a restored filter list replaces the intent's.
     * The bus registration comes after init(), so event handlers only see state that init() has
     * prepared; it is undone in onDestroy.
     */
    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        ctaHelper = CtaHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        init();
        bus.register((Object)this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static KExploreActivity_.IntentBuilder_ intent(Context context) {
        return new KExploreActivity_.IntentBuilder_(context);
    }

    public static KExploreActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new KExploreActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The explore menu is inflated before the parent adds anything; the parent's return value
        // decides whether the menu is shown.
        menuInflater.inflate(R.menu.explore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the manage-thumbs-down item are handled here and reported as consumed; any
        // other item goes to the parent.
        switch (item.getItemId()) {
            case (android.R.id.home) :
                homeSelected();
                return true;

            case (R.id.action_manage_thumbs_down) :
                menuManageThumbedDownSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FILTERS_EXTRA)) {
                // The extra holds a Parcels wrapper, as written by IntentBuilder_.filters, so it
                // must be unwrapped back into a list; a missing key leaves filters unchanged.
                filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(extras_.getParcelable(FILTERS_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras, so a filters entry in it replaces the current list.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putString("pageTitle", pageTitle);
        // Wrapped with Parcels because the list of model objects is not Parcelable by itself;
        // restore unwraps it with the same key.
        savedInstanceState.putParcelable("filters", Parcels.wrap(filters));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Fresh start: nothing to restore, so the fields keep their initial and injected values.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        pageTitle = savedInstanceState.getString("pageTitle");
        filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(savedInstanceState.getParcelable("filters")));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the loading view is bound here; initAppBarToolbar runs right after, once the layout
        // is attached.
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        initAppBarToolbar();
    }

    @Override
    public void networkError(@Nullable final Exception ex, @Nullable final Function0<Unit> onRefresh) {
        // This and the other UI callbacks below are always queued with zero delay, even from the
        // main thread, so the parent's method runs after the current task rather than inside the
        // caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreActivity_ .super.networkError(ex, onRefresh);
            }

        }
        , 0L);
    }

    @Override
    public void showUndo(@NotNull final Function0<Unit> callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreActivity_ .super.showUndo(callback);
            }

        }
        , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreActivity_ .super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreActivity_ .super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void hideUndo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreActivity_ .super.hideUndo();
            }

        }
        , 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Runs the parent's upload on a background executor; any Throwable is handed to the
        // default uncaught-exception handler instead of being lost on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KExploreActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init_, so the bus holds no reference to this activity
        // after it is destroyed.
        bus.unregister((Object)this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<KExploreActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KExploreActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), KExploreActivity_.class);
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

        /**
         * Wraps the list with Parcels under the key that injectExtras_ unwraps.
         */
        public KExploreActivity_ .IntentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
            return super.extra("filters", Parcels.wrap(filters));
        }

    }

}
