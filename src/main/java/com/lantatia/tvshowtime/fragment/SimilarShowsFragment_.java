/*
 * Subclass that carries out the wiring declared by annotations on SimilarShowsFragment. It reads
 * fragment arguments and saved state, injects the application, adapter and event bus, binds views
 * and the click handler, and routes UI-thread methods onto the main thread. onCreate runs the
 * injection and then init() and registers on the bus; onViewCreated then triggers onViewChanged,
 * which binds the views and calls initViews. The nested builder stores showId and showParcel in
 * the arguments bundle that injectFragmentArguments_ reads back. onDestroyView clears the view
 * fields, and onDestroy unregisters from the bus.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SimilarShowsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SimilarShowsFragment_
    extends SimilarShowsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the arguments bundle and the saved-state bundle.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered inside init_ attaches to
        // it, then restores the previous notifier once creation finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so that init() and the bus field are ready;
        // registering on the bus afterwards makes onShowEvent live until onDestroy.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_similar_shows, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears view references, including the parent's layout and loading fields, so the
        // destroyed view hierarchy is not held.
        layout = null;
        loading = null;
        showsList = null;
        btSubmitSimilarShows = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = SimilarShowsAdapter_.getInstance_(getActivity());
        // Saved state is applied after the arguments, so restored values take precedence, and
        // init() runs last so it sees them.
        restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SimilarShowsFragment_.FragmentBuilder_ builder() {
        return new SimilarShowsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        btSubmitSimilarShows = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btSubmitSimilarShows));
        // If the layout has no such button, no click handler is bound.
        if (btSubmitSimilarShows!= null) {
            btSubmitSimilarShows.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSubmitSimilarShows();
                }

            }
            );
        }
        // initViews runs only after every view field has been assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the parent's mRefresh flag alongside both arguments.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh creation has no bundle, so the argument values stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        showParcel = savedInstanceState.getParcelable(SHOW_PARCEL_ARG);
    }

    @Override
    public void loading() {
        // Always posted to the main thread with no delay, even when already on it, so the parent
        // method runs after the current call returns; loaded() works the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SimilarShowsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SimilarShowsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and is posted otherwise; onLoading, onLoaded and onError
        // follow the same pattern, matching their REUSE propagation.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SimilarShowsFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void refreshAll() {
        // refreshAll is always posted, so a ShowEvent delivered on any thread reaches the parent
        // method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SimilarShowsFragment_.super.refreshAll();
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
                    SimilarShowsFragment_.super.onLoading(key, page);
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
                    SimilarShowsFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, error);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SimilarShowsFragment_.super.onError(key, page, nb, error);
                }

            }
            , 0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SimilarShowsFragment_.FragmentBuilder_, SimilarShowsFragment>
    {


        @Override
        public SimilarShowsFragment build() {
            // The builder's bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads back during onCreate.
            SimilarShowsFragment_ fragment_ = new SimilarShowsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SimilarShowsFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public SimilarShowsFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
