/*
 * Subclass of SearchProductFragment that fills its injected fields, binds its views and sends its
 * calls to the right thread. onCreate runs init_, which injects the input method manager,
 * application, bus and adapter, restores the saved query and calls init(). Once the view exists,
 * onViewCreated fires onViewChanged, which looks up the views, wires the empty-list button and
 * calls initViews(). search() runs the superclass search on a background executor. The loading,
 * result and error callbacks run on the main thread: inline when already there and posted
 * otherwise, while loading(), loaded() and refreshAll() are always posted.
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
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SearchShopAdapter_;
import com.lantatia.tvshowtime.event.SearchTabEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchProductFragment_ extends SearchProductFragment implements HasViews, OnViewChangedListener {

    /**
     * The root view from onCreateView. It is null before that and after onDestroyView, which is
     * why internalFindViewById returns null outside that window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the
        // registerOnViewChangedListener call in init_ lands on it. The previous notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection and init() run before super.onCreate, so the superclass already sees imm, app,
        // bus, adapter and the restored query.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type must match the view's real class, or a
        // ClassCastException surfaces at the caller's assignment.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass builds no view, the search tab layout is inflated instead.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference releases the old hierarchy and keeps code from reaching
        // views that are off screen. onViewChanged sets them again for the next view.
        contentView_ = null;
        layout = null;
        loading = null;
        resultsList = null;
        emptyList = null;
        emptyListText = null;
        emptyListButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        adapter = SearchShopAdapter_.getInstance_(getActivity());
        // Restoring before init() means init() sees the saved query after a recreation, and the
        // field's initial value on a first creation.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged below, so views are bound and initViews() runs only after
        // onCreateView has set contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchProductFragment_.FragmentBuilder_ builder() {
        return new SearchProductFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        resultsList = ((RecyclerView) hasViews.internalFindViewById(R.id.resultsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        // The button may be absent from the layout, so the listener is attached only when the
        // lookup found it. A click calls emptyListButton().
        if (emptyListButton!= null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    emptyListButton();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only query is kept. restoreSavedInstanceState_ reads it back under the same key.
        outState.putString("query", query);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            query = savedInstanceState.getString("query");
        }
    }

    @Override
    public void loading() {
        // This is posted with zero delay even when already on the main thread, so the superclass
        // loading() always runs after the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchProductFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchProductFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the call runs inline, ahead of anything already posted. From any
        // other thread it is posted with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchProductFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void clearSearch() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchProductFragment_.super.clearSearch();
                }

            }
            , 0);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, like loading(), so the refresh never runs inside the caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchProductFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchProductFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchProductFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchProductFragment_.super.onError(key, page, nb, ex);
                }

            }
            , 0);
        }
    }

    @Override
    public void search(final String query, final boolean forceLoading) {
        // The superclass search runs off the main thread. Any calls it makes to loading(),
        // onLoading(), onLoaded() or onError() on this object dispatch to the wrappers above,
        // which bring them back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchProductFragment_.super.search(query, forceLoading);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failed
                    // search is reported as an uncaught crash would be instead of vanishing inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    @Subscribe
    public void onSearchTabEvent(SearchTabEvent event) {
        super.onSearchTabEvent(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SearchProductFragment_.FragmentBuilder_, SearchProductFragment>
    {


        @Override
        public SearchProductFragment build() {
            // The builder creates this subclass rather than plain SearchProductFragment, so the
            // injection and threading above apply. It has no argument setters of its own.
            SearchProductFragment_ fragment_ = new SearchProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
