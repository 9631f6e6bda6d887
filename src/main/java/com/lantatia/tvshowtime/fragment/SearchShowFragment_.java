/*
 * Extends SearchShowFragment with injection, view binding, event bus registration, saved state and
 * main-thread routing of callbacks. While init_ runs, onCreate puts this instance's view-change
 * notifier in place. init_ registers the fragment, fills imm, app, adapter and bus, and restores
 * mRefresh and query; after super.onCreate the fragment registers on the bus. onViewCreated then
 * fires the notifier, and onViewChanged binds each view and calls initViews(). onDestroy
 * unregisters from the bus before the base teardown, so onSearchTabEvent receives events only
 * between onCreate and onDestroy.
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
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SearchShowFragment_ extends SearchShowFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance, so only the listener registered during this fragment's onCreate is
     * notified when its view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; while it is null every view lookup returns null.
     */
    private View contentView_;

    public SearchShowFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap has to
        // surround init_; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, so no event can reach the fragment before its
        // base setup has run.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class builds no view itself; attachToRoot is false because
            // the container adds the view.
            contentView_ = inflater.inflate(R.layout.fragment_search_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the old hierarchy be collected while the fragment lives
        // on.
        contentView_ = null;
        layout = null;
        loading = null;
        resultsList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity; getActivity() is already set when onCreate runs.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = SearchShowAdapter_.getInstance_(getActivity());
        // Restoring query here, before any load, lets the load(false) in onResume run the last
        // search again after recreation when the adapter holds nothing loaded.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the base onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        resultsList = ((RecyclerView) hasViews.internalFindViewById(R.id.resultsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        // initViews() reads resultsList's layout manager, so it must run after resultsList is
        // bound above.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // The query is saved with the flag so a recreated fragment resumes with the same search
        // text; a null query is stored and read back as null.
        outState.putString("query", query);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = (savedInstanceState.getBoolean("mRefresh"));
        query = savedInstanceState.getString("query");
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the base loading() never runs inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchShowFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchShowFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final android.content.Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchShowFragment_.super.errorOccured(context);
                }

            }, 0L);
        }
    }

    @Override
    void clearSearch() {
        // The base method is marked REUSE: it runs inline on the main thread and is posted from
        // any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchShowFragment_.super.clearSearch();
                }

            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // The base refreshAll has no REUSE, so even a main-thread call from refresh() is posted
        // and runs after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchShowFragment_.super.refreshAll();
            }

        }, 0L);
    }

    @Override
    public void onLoading(final int tab, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(tab, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchShowFragment_.super.onLoading(tab, nb);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int tab, final int nb, final int total) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(tab, nb, total);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchShowFragment_.super.onLoaded(tab, nb, total);
                }

            }, 0L);
        }
    }

    @Override
    public void onError(final int tab, final int nb, final int total, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(tab, nb, total, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchShowFragment_.super.onError(tab, nb, total, e);
                }

            }, 0L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base onDestroy, pairing the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SearchShowFragment_.FragmentBuilder_, SearchShowFragment>
    {


        @Override
        public SearchShowFragment build() {
            // Builds this subclass so the injection and binding take effect; args holds whatever
            // the builder's setters collected.
            SearchShowFragment_ fragment_ = new SearchShowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
