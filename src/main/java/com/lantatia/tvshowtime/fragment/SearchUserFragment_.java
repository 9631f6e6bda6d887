/*
 * Extends SearchUserFragment to supply, at run time, its dependencies, views, saved state,
 * event-bus registration and thread dispatch. onCreate installs this instance's
 * OnViewChangedNotifier while init_ injects the input-method service, application, adapter and
 * login helpers, restores saved state and calls init. onViewCreated then fires onViewChanged,
 * which looks up the views and calls initViews. loading, loaded and refreshAll are always posted
 * to the main thread, while the other UI callbacks run inline when already on it and are posted
 * otherwise. Instances come from builder(), which applies the builder's arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SearchUserAdapter_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SearchUserFragment_
    extends SearchUserFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the current view lifecycle; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the listener registered in init_ lands on it,
        // then puts the previous notifier back once creation ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate, so fields are already set when the superclass and
        // init run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered only after init_ has assigned bus; it is unregistered in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null rather than
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment_search_tab layout when the superclass supplies no
        // view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view reference so none outlives the destroyed view; the resultsList null
        // check in scrollToTop relies on this.
        contentView_ = null;
        layout = null;
        loading = null;
        resultsList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has set to this instance's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // The adapter must be assigned before init() below, because init binds it.
        adapter = SearchUserAdapter_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        // State is restored after injection and before init, so query and mRefresh are in place
        // before any setup reads them.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view is created, and that is where views are bound and
        // initViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each view is bound by id before initViews runs, since initViews sets up resultsList and the
     * scroll listener that uses it.
     */
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.snack_bar_layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        resultsList = ((RecyclerView) hasViews.internalFindViewById(R.id.resultsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("query", query);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so mRefresh and query keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        query = savedInstanceState.getString("query");
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the loading state is applied only after the
        // current call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SearchUserFragment_ .super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        // Its isResumed() check sees the state when it runs, not at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SearchUserFragment_ .super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and posts otherwise, so main-thread callers see the
        // effect at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.errorOccured(context);
                }

            }
            , 0L);
        }
    }

    @Override
    void clearSearch() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.clearSearch();
                }

            }
            , 0L);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, so a call from refresh() runs after refresh and its superclass step have
        // returned.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SearchUserFragment_ .super.refreshAll();
            }

        }
        , 0L);
    }

    @Override
    public void onLoading(final int totalResult, final int page) {
        // The adapter callbacks below pass through this same check, so they reach the UI on the
        // main thread whichever thread calls them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(totalResult, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.onLoading(totalResult, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onLoaded(final int totalResult, final int page, final int nbItems) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(totalResult, page, nbItems);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.onLoaded(totalResult, page, nbItems);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onError(final int totalResult, final int page, final int nbItems, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The exception is captured as final so the posted task can pass it on unchanged.
            super.onError(totalResult, page, nbItems, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.onError(totalResult, page, nbItems, e);
                }

            }
            , 0L);
        }
    }

    @Override
    public void fbConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.fbConnecting();
                }

            }
            , 0L);
        }
    }

    @Override
    public void fbDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.fbDisconnecting();
                }

            }
            , 0L);
        }
    }

    @Override
    public void fbLoginSuccess(final RestUser user) {
        // The user is final so the posted task can capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.fbLoginSuccess(user);
                }

            }
            , 0L);
        }
    }

    @Override
    public void fbLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.fbLogoutSuccess();
                }

            }
            , 0L);
        }
    }

    @Override
    public void fbFailure(final String error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbFailure(error);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.fbFailure(error);
                }

            }
            , 0L);
        }
    }

    @Override
    public void twConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.twConnecting();
                }

            }
            , 0L);
        }
    }

    @Override
    public void twDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.twDisconnecting();
                }

            }
            , 0L);
        }
    }

    @Override
    public void twLoginSuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.twLoginSuccess(user);
                }

            }
            , 0L);
        }
    }

    @Override
    public void twLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.twLogoutSuccess();
                }

            }
            , 0L);
        }
    }

    @Override
    public void twFailure(final String error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twFailure(error);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    SearchUserFragment_ .super.twFailure(error);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass destroy, which tears down the adapter, so no bus
        // events reach the fragment during or after teardown.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchUserFragment>
    {


        @Override
        public SearchUserFragment build() {
            // Always builds this subclass, so the injection and view binding above take place;
            // args comes from the builder.
            SearchUserFragment_ fragment_ = new SearchUserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
