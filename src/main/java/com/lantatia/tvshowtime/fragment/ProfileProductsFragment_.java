/*
 * Supplies the products tab's concrete lifecycle wiring: argument and saved-state handling,
 * dependency lookup, view binding and main-thread routing of the parent's loading methods.
 * onCreate runs init_, which injects the arguments, fetches the application and the products
 * adapter, restores saved state and only then calls init(), so the adapter exists when init()
 * binds it. onViewCreated fires onViewChanged, which binds the layout, loading and scroll views
 * before initViews(). When called off the main thread, onLoading, onLoaded, onError and
 * errorOccured are posted there, while loading(), loaded() and refreshAll() are always posted.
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own view source and view-change listener: internalFindViewById reads from
 * contentView_ and onViewChanged assigns the fields from it.
 */
public final class ProfileProductsFragment_ extends ProfileProductsFragment implements HasViews, OnViewChangedListener {

    /**
     * Keys used both in the arguments bundle and in the saved state, so recreation reads the same
     * names the builder wrote.
     */
    public static final String PRODUCTS_LIKED_ARG = "productsLiked";
    public static final String PRODUCTS_ORDERED_ARG = "productsOrdered";
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    /**
     * Root view from onCreateView; null before it and after onDestroyView, when view lookups
     * return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so init_ registers on it, and restores the
        // previous one after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one; otherwise inflates the products layout without
        // attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_products, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References to the destroyed views are dropped; initViews builds a new grid manager for
        // the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        scroll = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectFragmentArguments_();
        this.app = TVShowTimeApplication_.getInstance();
        // The adapter must be set before init(), which binds it to a tab, and app before init()
        // reads the current user id.
        this.adapter = ProfileProductsAdapter_.getInstance_(getActivity());
        // Restoring after injection lets saved values replace argument values on recreation.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, so view fields are bound and initViews() runs
        // only after inflation.
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ProfileProductsFragment_.FragmentBuilder_ builder() {
        return new ProfileProductsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        this.loading = hasViews.internalFindViewById(R.id.loading);
        // scroll is dereferenced in initViews() without a check, so the layout needs this id.
        this.scroll = (RecyclerView) hasViews.internalFindViewById(R.id.scroll);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
            if (args_.containsKey(PRODUCTS_LIKED_ARG)) {
                // Replaces the false default only when the key is present; a key holding null
                // leaves the flag null.
                productsLiked = ((Boolean) args_.getSerializable(PRODUCTS_LIKED_ARG));
            }
            if (args_.containsKey(PRODUCTS_ORDERED_ARG)) {
                productsOrdered = ((Boolean) args_.getSerializable(PRODUCTS_ORDERED_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(USER_ID_ARG, userId);
        // visibleFragment is stored as a primitive; the other values go in as Serializable and can
        // therefore be null.
        outState.putBoolean("visibleFragment", visibleFragment);
        outState.putSerializable(PRODUCTS_LIKED_ARG, productsLiked);
        outState.putSerializable(PRODUCTS_ORDERED_ARG, productsOrdered);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Each read replaces the value set from the arguments; a missing Serializable key yields
        // null, while a missing boolean yields false.
        this.userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
        this.visibleFragment = savedInstanceState.getBoolean("visibleFragment");
        this.productsLiked = ((Boolean) savedInstanceState.getSerializable(PRODUCTS_LIKED_ARG));
        this.productsOrdered = ((Boolean) savedInstanceState.getSerializable(PRODUCTS_ORDERED_ARG));
    }

    @Override
    public void loading() {
        // Posted to the main thread with zero delay even when already there, so the parent's
        // loading() runs after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                try {
                    // The caught exception is rethrown unchanged, so failures surface as if not
                    // caught.
                    ProfileProductsFragment_.super.loading();
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                }
            }
        }
        ,0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                try {
                    ProfileProductsFragment_.super.loaded();
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                }
            }
        }
        ,0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread; from any other thread the call is queued there with the
        // context captured.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileProductsFragment_.super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    try {
                        ProfileProductsFragment_.super.errorOccured(context);
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    }
                }
            }
            ,0);
        }
    }

    @Override
    void refreshAll() {
        // Always posted: after refresh() clears currentPage and hasMore, the adapter reset and
        // reload run only once the queued task executes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                try {
                    ProfileProductsFragment_.super.refreshAll();
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                }
            }
        }
        ,0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Inline on the main thread, so the parent's resumed check and first-page decision happen
        // at once; from another thread the call is queued with the same key and page.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileProductsFragment_.super.onLoading(key,page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    try {
                        ProfileProductsFragment_.super.onLoading(key, page);
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    }
                }
            }
            ,0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Same routing as onLoading; a replay from load() with key -1 on the main thread is
            // handled by the parent immediately.
            ProfileProductsFragment_.super.onLoaded(key,page,nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    try {
                        ProfileProductsFragment_.super.onLoaded(key, page, nb);
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    }
                }
            }
            ,0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Same routing, keeping the parent's adapter checks and activity error report on the
            // main thread.
            ProfileProductsFragment_.super.onError(key,page,nb,e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    try {
                        ProfileProductsFragment_.super.onError(key, page, nb, e);
                    } catch (RuntimeException runtimeException) {
                        throw runtimeException;
                    }
                }
            }
            ,0);
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileProductsFragment> {

        @Override
        public ProfileProductsFragment build() {
            // Creates the concrete subclass and hands it the builder's bundle, read later by
            // injectFragmentArguments_.
            ProfileProductsFragment_ fragment_ = new ProfileProductsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileProductsFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ProfileProductsFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        /**
         * Stored as a Serializable Boolean; leaving it unset keeps the field's false default after
         * injection.
         */
        public ProfileProductsFragment_.FragmentBuilder_ productsLiked(Boolean productsLiked) {
            args.putSerializable(PRODUCTS_LIKED_ARG, productsLiked);
            return this;
        }

        /**
         * Setting this true makes init() choose the ordered tab whoever the viewer is.
         */
        public ProfileProductsFragment_.FragmentBuilder_ productsOrdered(Boolean productsOrdered) {
            args.putSerializable(PRODUCTS_ORDERED_ARG, productsOrdered);
            return this;
        }
    }

}
