/*
 * Gives a KManageCustomListsFragment its lifecycle wiring. A nested builder packs show, mode and
 * user into the arguments bundle, and onCreate reads them back. onCreate then lets any saved state
 * overwrite them, fills app, adapter and bus, and runs init() before the parent's onCreate. After
 * the view exists, onViewCreated fires the notifier, and onViewChanged finds the loading view and
 * runs toolbar, system-bar, view and menu setup in that order. The event bus is registered after
 * the parent's onCreate and unregistered in onDestroy before the parent's.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter;
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KManageCustomListsFragment_ extends KManageCustomListsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder, injectFragmentArguments_ and the saved-state methods, so
     * each side must use the same constant.
     */
    public static final String MODE_ARG = "mode";
    public static final String SHOW_ARG = "show";
    public static final String USER_ARG = "user";

    /**
     * Notifier owned by this instance: init_ registers this fragment on it, and onViewCreated
     * fires it, so onViewChanged runs once per created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KManageCustomListsFragment_() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // inside init_ attach to it. The previous notifier is put back afterwards, so the swap
        // lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after init_ and the parent's onCreate, so bus is set and the parent's
        // setup is done before any event is delivered.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the lookups in
        // onViewChanged can yield null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_appbar only when the parent supplies no view. attachToRoot is false
        // because the framework attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_appbar, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references after teardown stops the fragment from holding the old view
        // hierarchy until a new view is created.
        contentView_ = null;
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are injected first and saved state then overwrites show, mode and user. init()
        // runs last so it sees the final values and the injected app, adapter and bus.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KCustomListsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initAppBarToolbar();
        initSystemBars();
        initViews();
        initToolbarMenu();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each key is read only when present, so a field the builder skipped keeps its initial
        // value.
        if (args_ != null) {
            if (args_.containsKey(SHOW_ARG)) {
                this.show = Parcels.unwrap(args_.getParcelable(SHOW_ARG));
            }
            if (args_.containsKey(MODE_ARG)) {
                this.mode = (KCustomListsAdapter.MODE) args_.getSerializable(MODE_ARG);
            }
            if (args_.containsKey(USER_ARG)) {
                this.user = Parcels.unwrap(args_.getParcelable(USER_ARG));
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the keys restoreSavedInstanceState_ reads, including the parent's screenName,
        // autoTrack and mRefresh. On recreation these values take precedence over the arguments.
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putBoolean("mRefresh", this.mRefresh);
        outState.putParcelable(SHOW_ARG, Parcels.wrap(show));
        outState.putSerializable(MODE_ARG, mode);
        outState.putParcelable(USER_ARG, Parcels.wrap(user));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle and the argument values stand. Otherwise every
        // field is overwritten; a missing boolean reads as false and a missing string as null.
        if (savedInstanceState == null) {
            return;
        }
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        this.show = Parcels.unwrap(savedInstanceState.getParcelable(SHOW_ARG));
        this.mode = (KCustomListsAdapter.MODE) savedInstanceState.getSerializable(MODE_ARG);
        this.user = Parcels.unwrap(savedInstanceState.getParcelable(USER_ARG));
    }

    @Override public void loaded() {
        // There is no thread check here: the parent's loaded() is always handed to
        // UiThreadExecutor with zero delay, so it runs on the main thread whoever calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                KManageCustomListsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KManageCustomListsFragment> {

        @Override public KManageCustomListsFragment build() {
            KManageCustomListsFragment fragment_ = new KManageCustomListsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters return the builder for chaining, e.g. builder().mode(m).show(s).user(u).build().
         * Model objects are wrapped with Parcels so they fit in the bundle.
         */
        public FragmentBuilder_ show(RestShow show) {
            args.putParcelable(SHOW_ARG, Parcels.wrap(show));
            return this;
        }

        public FragmentBuilder_ mode(KCustomListsAdapter.MODE mode) {
            args.putSerializable(MODE_ARG, mode);
            return this;
        }

        public FragmentBuilder_ user(RestNewUser user) {
            args.putParcelable(USER_ARG, Parcels.wrap(user));
            return this;
        }

    }
}
