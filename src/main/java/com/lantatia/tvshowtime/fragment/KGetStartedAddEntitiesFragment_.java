/*
 * Wraps KGetStartedAddEntitiesFragment with lifecycle wiring. onCreate fills the base fields from
 * builder arguments, helper singletons and saved state before the base onCreate runs, then
 * registers on the default EventBus until onDestroy. After the view is created, onViewChanged
 * binds the layout and loading views and calls initViews. The load and error callbacks are
 * forwarded to the base class on the main thread, either inline or by posting, so other threads
 * may call them. FragmentBuilder_ creates instances with their arguments set.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter_;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KGetStartedAddEntitiesFragment_
        extends KGetStartedAddEntitiesFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys written by FragmentBuilder_ and read back by injectFragmentArguments_.
     */
    public final static String WATCHED_MOVIES_ARG = "watchedMovies";
    public final static String OPENED_FROM_CTA_ARG = "openedFromCTA";
    public final static String TYPE_ARG = "type";
    public final static String FINISH_SETUP_ARG = "finishSetup";
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for putBean and getBean, one bean per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are injected before saved state is restored, so after recreation the saved type,
     * finishSetup and openedFromCTA replace the argument values. The collaborators and bus are set
     * before init() so init can rely on them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        entitiesAdapter = KGetStartedAddEntitiesAdapter_.getInstance_(this.getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(this.getActivity());
        userHelper = UserHelper_.getInstance_(this.getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KGetStartedAddEntitiesFragment_.TYPE_ARG)) {
                // The enum comes back through serialization; a missing key leaves type at its
                // current value.
                type = ((KSetupEntities.TYPE) args.getSerializable(KGetStartedAddEntitiesFragment_.TYPE_ARG));
            }
            if (args.containsKey(KGetStartedAddEntitiesFragment_.FINISH_SETUP_ARG)) {
                finishSetup = ((boolean) args.getBoolean(KGetStartedAddEntitiesFragment_.FINISH_SETUP_ARG));
            }
            if (args.containsKey(KGetStartedAddEntitiesFragment_.OPENED_FROM_CTA_ARG)) {
                openedFromCTA = ((boolean) args.getBoolean(KGetStartedAddEntitiesFragment_.OPENED_FROM_CTA_ARG));
            }
            if (args.containsKey(KGetStartedAddEntitiesFragment_.WATCHED_MOVIES_ARG)) {
                // Unchecked cast of the list stored by FragmentBuilder_.watchedMovies; a missing
                // key keeps the current list.
                watchedMovies = ((java.util.ArrayList<RestMovie> ) args.getSerializable(KGetStartedAddEntitiesFragment_.WATCHED_MOVIES_ARG));
            }
        }
    }

    /**
     * Restores four fields; watchedMovies is not among them, so it is only ever set from the
     * arguments.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        // A missing key here yields null, which overwrites any type read from the arguments just
        // before in init_.
        type = ((KSetupEntities.TYPE) savedInstanceState.getSerializable("type"));
        finishSetup = ((boolean) savedInstanceState.getBoolean("finishSetup"));
        openedFromCTA = ((boolean) savedInstanceState.getBoolean("openedFromCTA"));
    }

    /**
     * Always posted to the main looper, even from the main thread; context is captured as a final
     * local so the runnable can pass it on.
     */
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KGetStartedAddEntitiesFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, that is before onCreateView or after onDestroyView, so
        // callers must check the result.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KGetStartedAddEntitiesFragment_.super.loaded();
            }

        }, 0L);
    }

    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KGetStartedAddEntitiesFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so registration in init_ attaches to it, then
        // puts the old one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after the base onCreate so subscriber methods see a set-up fragment;
        // onDestroy unregisters before the base teardown.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout when the base supplies no view; attachToRoot is false because the
            // container is filled by the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_get_started_add_entities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the bound views so they do not outlive the destroyed view hierarchy.
        layout = null;
        loading = null;
    }

    /**
     * key, page, nb and e are passed through unchanged. Called on the main thread, the base
     * handler runs at once; from a worker thread, for example onError(2, 1, 20, e), it is posted
     * with no delay and runs after this method returns. onLoaded and onLoading below use the same
     * pattern.
     */
    public void onError(final int key, final int page, final int nb, @NotNull final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesFragment_.super.onError(key, page, nb, e);
                }

            }, 0L);
        }
    }

    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesFragment_.super.onLoaded(key, page, nb);
                }

            }, 0L);
        }
    }

    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesFragment_.super.onLoading(key, page);
                }

            }, 0L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same four fields that restoreSavedInstanceState_ reads back, under matching
        // keys.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("type", type);
        outState.putBoolean("finishSetup", finishSetup);
        outState.putBoolean("openedFromCTA", openedFromCTA);
    }

    public void onViewChanged(HasViews hasViews) {
        // Looked up with an id from the material library's R class; the field is null if the
        // inflated view has no such id.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        // Called after both fields are bound so that initViews can use them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each setter writes one argument and returns the builder. For example,
     * builder().type(t).finishSetup(true).build() yields a fragment with type t and finishSetup
     * true after onCreate, while openedFromCTA stays false and watchedMovies keeps its default.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<KGetStartedAddEntitiesFragment_.FragmentBuilder_, KGetStartedAddEntitiesFragment> {


        public KGetStartedAddEntitiesFragment_.FragmentBuilder_ openedFromCTA(boolean openedFromCTA) {
            args.putBoolean(KGetStartedAddEntitiesFragment_.OPENED_FROM_CTA_ARG, openedFromCTA);
            return this;
        }

        /**
         * Stored with putSerializable, so every RestMovie in the list has to be serializable when
         * the bundle is written out.
         */
        public KGetStartedAddEntitiesFragment_.FragmentBuilder_ watchedMovies(ArrayList<RestMovie > watchedMovies) {
            args.putSerializable(KGetStartedAddEntitiesFragment_.WATCHED_MOVIES_ARG, watchedMovies);
            return this;
        }

        public KGetStartedAddEntitiesFragment_.FragmentBuilder_ type(KSetupEntities.TYPE type) {
            args.putSerializable(KGetStartedAddEntitiesFragment_.TYPE_ARG, type);
            return this;
        }

        public KGetStartedAddEntitiesFragment_.FragmentBuilder_ finishSetup(boolean finishSetup) {
            args.putBoolean(KGetStartedAddEntitiesFragment_.FINISH_SETUP_ARG, finishSetup);
            return this;
        }

        public KGetStartedAddEntitiesFragment build() {
            // The arguments are attached here and read back by injectFragmentArguments_ when
            // onCreate runs.
            KGetStartedAddEntitiesFragment_ fragment_ = new KGetStartedAddEntitiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
