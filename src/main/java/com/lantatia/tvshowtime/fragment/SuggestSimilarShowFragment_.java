/*
 * Fragment subclass that injects the parent's fields, binds its views, saves and restores its
 * state, and routes selected parent calls onto the UI thread or a background executor. In onCreate
 * it registers with its own notifier, reads arguments, then restores saved state, so saved values
 * override arguments, before calling the parent's init(). Once the view exists, onViewCreated
 * fires the notifier, which binds layout, loading and showsList and then calls initViews(). The
 * nested builder packs showId and showParcel under the same keys that injectFragmentArguments_
 * reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SuggestSimilarShowFragment_
    extends SuggestSimilarShowFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is used three times: for fragment arguments, by the builder, and in the saved-state
     * bundle, so they must stay in sync.
     */
    public static final String SHOW_ID_ARG = "showId";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes registerOnViewChangedListener inside init_
        // register on onViewChangedNotifier_. The previous notifier is restored afterwards so
        // other components keep using their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields and restored state are already
        // set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, since contentView_ is only set
        // between those two calls.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent's onCreateView supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_suggest_similar_show, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference here means later lookups return null and no destroyed
        // views stay reachable.
        this.contentView_ = null;
        this.layout = null;
        this.loading = null;
        this.showsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and saved state second, so after recreation a saved showId or
        // showParcel replaces the argument value.
        injectFragmentArguments_();
        // getActivity() must not be null here, so this relies on init_ running from onCreate while
        // the fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        searchManager = ((SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = SearchShowAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus =  EventBus.getDefault();
        // init() runs only after all services, the adapter, the restored state and the bus are
        // assigned, so it can use any of them.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged below, so the view fields are bound only after the parent's
        // onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SuggestSimilarShowFragment_ .FragmentBuilder_ builder() {
        return new SuggestSimilarShowFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        // initViews() runs only after all three view fields are looked up, though any of them is
        // null if its id is missing from the layout.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present are copied, so a missing argument leaves the field at its
        // current value.
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args_.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.suggest_similar, menu);
        // menuSearch is assigned before the parent's onCreateOptionsMenu, so the parent sees the
        // item.
        menuSearch = menu.findItem(R.id.menuSearch);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false when the key is absent, and a missing showId comes back as
        // null.
        mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        showParcel = savedInstanceState.getParcelable(SHOW_PARCEL_ARG);
    }

    @Override
    public void loading() {
        // Unlike errorOccured below, this always posts, even on the main thread, so the parent's
        // loading() runs later, not during this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestSimilarShowFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestSimilarShowFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent runs at once, synchronously. On any other thread it is
        // posted with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SuggestSimilarShowFragment_.super.errorOccured(context);
                }

            }
            , 0L);
        }
    }

    @Override
    void showSuggested(final RestShow rs) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestSimilarShowFragment_.super.showSuggested(rs);
            }

        }
        , 0L);
    }

    @Override
    void clearSearch() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SuggestSimilarShowFragment_.super.clearSearch();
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
                    SuggestSimilarShowFragment_.super.onLoading(key, page);
                }

            }
            , 0L);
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
                    SuggestSimilarShowFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SuggestSimilarShowFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0L);
        }
    }

    @Override
    void suggestShow(final RestShow rs) {
        // The parent's suggestShow runs off the calling thread, and this method returns before it
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestSimilarShowFragment_.super.suggestShow(rs);
                } catch (Throwable e) {
                    // Any Throwable from the background work goes to the default
                    // uncaught-exception handler instead of staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void search(final String query, final boolean forceLoading) {
        // Searches run in the background. Results come back through onLoading, onLoaded or onError
        // above, which switch back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestSimilarShowFragment_.super.search(query, forceLoading);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SuggestSimilarShowFragment_.FragmentBuilder_, SuggestSimilarShowFragment>
    {


        @Override
        public SuggestSimilarShowFragment build() {
            SuggestSimilarShowFragment_ fragment_ = new SuggestSimilarShowFragment_();
            // The shared args bundle becomes the fragment's arguments, so values set by showId or
            // showParcel are read back by injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SuggestSimilarShowFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public SuggestSimilarShowFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
