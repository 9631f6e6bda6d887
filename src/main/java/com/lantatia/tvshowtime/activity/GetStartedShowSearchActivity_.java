/*
 * Sits on top of GetStartedShowSearchActivity and fills its fields with dependencies, launch
 * extras, saved state and views around the parent's lifecycle. onCreate installs this instance's
 * notifier, runs init_ to set app, adapter, extras, restored state and bus and then call init(),
 * runs super.onCreate, and only then sets the layout. Setting the layout fires onViewChanged,
 * which binds the views by id before initToolbar and initViews run. Loading, error and
 * clear-search callbacks are moved onto the main thread, and the session upload runs on a
 * background executor. IntentBuilder_ builds the launch intent carrying the initially selected
 * show ids.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedShowSearchActivity_
    extends GetStartedShowSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The same key string is used for the launch extra, the IntentBuilder_ setter and the
     * saved-state bundle, so all three read and write one value.
     */
    public final static String INITIALLY_SELECTED_SHOWS_EXTRA = "initiallySelectedShows";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to onViewChangedNotifier_. The previous notifier is put back right after
        // super.onCreate so later view injections elsewhere are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is bound; this call is what triggers onViewChanged.
        setContentView(R.layout.activity_get_started_show_search);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type surfaces as a ClassCastException where the
        // result is assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Order matters: extras are injected before saved state is restored, so on recreation the
     * saved list replaces the one from the intent. init() runs last, after the bus is set, but
     * before any view exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = SearchShowAdapter_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the content is attached, so the lookups in
        // onViewChanged can find the new views.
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

    public static GetStartedShowSearchActivity_.IntentBuilder_ intent(Context context) {
        return new GetStartedShowSearchActivity_.IntentBuilder_(context);
    }

    public static GetStartedShowSearchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new GetStartedShowSearchActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null. initToolbar and initViews run
        // only after all sixteen fields have been assigned.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.page_container));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        searchList = ((RecyclerView) hasViews.internalFindViewById(R.id.searchList));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.searchEdit));
        loading = hasViews.internalFindViewById(R.id.loading);
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.emptyText));
        btClear = hasViews.internalFindViewById(R.id.btClear);
        backView = ((ViewGroup) hasViews.internalFindViewById(R.id.backView));
        doneContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.doneContainer));
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is handled by homeSelected and reported as consumed; every other
        // item falls through to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or no entry under the key, initiallySelectedShows keeps whatever value
        // it already had.
        if (extras_!= null) {
            if (extras_.containsKey(INITIALLY_SELECTED_SHOWS_EXTRA)) {
                initiallySelectedShows = ((ArrayList<Integer> ) extras_.getIntegerArrayList(INITIALLY_SELECTED_SHOWS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras, so a new intent that carries the key
        // overwrites the current list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Each saved key matches the one read in restoreSavedInstanceState_; a field added to one
        // side must be added to the other.
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putIntegerArrayList("initiallySelectedShows", initiallySelectedShows);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep their initial values and any list
        // injected from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle getters return false, 0 or null for absent keys, so a bundle missing an entry
        // resets that field to its default.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        initiallySelectedShows = ((ArrayList<Integer> ) savedInstanceState.getIntegerArrayList("initiallySelectedShows"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 goes to onActionResult and 50 to onSettingsResult, both with only the
        // result code; the data intent is not passed on, and other codes get only the parent
        // handling.
        switch (requestCode) {
            case 17 :
                onActionResult(resultCode);
                break;
            case 50 :
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void networkError(final String message, @Nullable final Exception ex) {
        // Always queued with zero delay, even when already on the main thread, so the parent's
        // networkError runs after the current task finishes rather than inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedShowSearchActivity_ .super.networkError(message, ex);
            }

        }
        , 0L);
    }

    @Override
    void clearSearch() {
        // On the main thread the parent runs synchronously, before this method returns; from any
        // other thread it is queued and the caller returns at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowSearchActivity_ .super.clearSearch();
                }

            }
            , 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowSearchActivity_ .super.onLoading(key, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int count) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, count);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowSearchActivity_ .super.onLoaded(key, page, count);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int tries, final Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, tries, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowSearchActivity_ .super.onError(key, page, tries, ex);
                }

            }
            , 0L);
        }
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // The parent's upload runs off the main thread. Any Throwable it raises is handed to the
        // default uncaught-exception handler, because nothing else would see an exception thrown
        // on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GetStartedShowSearchActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for launching this screen; start options come from ActivityIntentBuilder, and
     * the only extra added here is the selected-show list.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GetStartedShowSearchActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GetStartedShowSearchActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity becomes the intent's context, and the fragment is kept
            // so a result can be delivered back to it.
            super(fragment.getActivity(), GetStartedShowSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment source gets the result on the fragment, and an Activity context gets it
            // with any stored options. A plain Context falls back to startActivity, which drops
            // the request code, so no result comes back.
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
         * Stored under the key that injectExtras_ reads when the activity starts.
         */
        public GetStartedShowSearchActivity_ .IntentBuilder_ initiallySelectedShows(ArrayList<Integer> initiallySelectedShows) {
            return super.extra("initiallySelectedShows", initiallySelectedShows);
        }

    }

}
