/*
 * Adds argument injection, view binding, saved-state handling and thread dispatch on top of
 * BadgesFragment. onCreate installs this instance's OnViewChangedNotifier, so init_ registers the
 * fragment as its listener; init_ then reads the userId and userParcel arguments, fetches the app
 * and adapter, restores saved state and calls init(). After onCreateView supplies the view,
 * onViewCreated fires onViewChanged. That method looks up four views through internalFindViewById
 * and calls initViews(), and onDestroyView clears those fields again. UI callbacks reach the main
 * thread through UiThreadExecutor, and FragmentBuilder_ packs the arguments that
 * injectFragmentArguments_ reads later.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.BadgesAdapter_;
import com.lantatia.tvshowtime.widget.AutoFitRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgesFragment_
        extends BadgesFragment
        implements HasViews, OnViewChangedListener
{

    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

   

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while init_ and super.onCreate run, so the
        // registerOnViewChangedListener call in init_ attaches this fragment to its own notifier;
        // putting the previous one back leaves the static notifier as it was before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected arguments and restored state are already
        // in the fields when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView has run and after onDestroyView, so lookups made in
        // those windows return null instead of throwing.
        return (contentView_ == null)
                ? (null)
                : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_badges when the base class returns no view;
        // attachToRoot is false because the fragment's container adds the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_badges, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared so the destroyed hierarchy is not referenced while the
        // fragment instance lives on; onViewChanged assigns them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        badges = null;
    }

    private void init_(Bundle savedInstanceState) {
    	OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before restoreSavedInstanceState_, so a saved userId overrides the
        // argument: with argument 5 and saved state 7, the field ends as 7. userParcel is never
        // written to saved state, so it comes only from the arguments.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = BadgesAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after super.onViewCreated, so the fields are bound and
        // initViews runs once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        badges = ((AutoFitRecyclerView) hasViews.internalFindViewById(R.id.badges));
        // initViews runs after all four lookups; a field stays null if its id is missing from the
        // inflated layout.
        initViews();
    }
    
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(USER_ID_ARG)) {
                // If the key is present with a null value, userId becomes null; the cast needs the
                // stored value to be an Integer.
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
            if (args.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // userId is written even when it is null, and restoreSavedInstanceState_ reads it back
        // without checking, so a null survives recreation as null.
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
    }

    @Override
    public void loading() {
        // This is always posted with zero delay, even from the main thread, so the base loading()
        // runs after the current call returns rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading() and loaded(), this runs the base method inline when already on the main
        // thread and posts only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    void refreshAll() {
        // This is always posted like loading(), so the base refreshAll() never runs inside the
        // caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.refreshAll();
            }
        }, 0L);
    }
    
    @Override
    public void onLoading(final int key, final int page) {
        // The main-thread check matches errorOccured; key and page are final so the posted task
        // can capture them unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.onLoading(key, page);
            }
        }, 0L);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.onLoaded(key, page, nb);
            }
        }, 0L);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BadgesFragment_.super.onError(key, page, nb, e);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, BadgesFragment>
    {


        @Override
        public BadgesFragment build() {
            // The builder instantiates the subclass so that the injection and dispatch above
            // apply, then attaches the bundle that the setter methods filled.
            BadgesFragment_ fragment_ = new BadgesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        
        public FragmentBuilder_ userId(Integer userId) {
            // The value is stored under USER_ID_ARG, the same key injectFragmentArguments_ checks.
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }
        
        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }
    }

}
