/*
 * Subclass of KAddEntitiesFragment that handles injection, the type argument, saved state, view
 * binding and event-bus registration. onCreate swaps in its own notifier and runs init_ for beans,
 * the type argument, saved state, the default EventBus and init(). It then calls the superclass,
 * registers with the bus and restores the previous notifier. onDestroy unregisters before the
 * superclass tears down. onViewCreated fires onViewChanged, which binds loadingView and calls
 * initViews(), and loaded and loading are always posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KAddEntitiesAdapter_;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KAddEntitiesFragment_
        extends KAddEntitiesFragment
        implements
        BeanHolder,
        HasViews,
        OnViewChangedListener
{

    /**
     * Key shared by the argument bundle and saved state for the KSetupEntities.TYPE value.
     */
    public static final String TYPE_ARG = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * The bus is assigned here, so onCreate can register only after init_ has run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KAddEntitiesAdapter_.getInstance_(getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(TYPE_ARG)) {
                // The argument only sets the type when present; a saved value restored afterwards
                // replaces it.
                type = ((KSetupEntities.TYPE) args.getSerializable(TYPE_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
            // screenName, autoTrack and mRefresh are superclass fields that are saved and restored
            // together with type.
            screenName = (savedInstanceState.getString("screenName"));
            autoTrack = savedInstanceState.getBoolean("autoTrack");
            mRefresh = savedInstanceState.getBoolean("mRefresh");
            type = ((KSetupEntities.TYPE) savedInstanceState.getSerializable(TYPE_ARG));
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null when no content view is held, before onCreateView or after onDestroyView.
        return ((contentView_ == null)?(null):((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the loading view is looked up here before initViews runs.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            // The layout is inflated only when the superclass returns no view.
            contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_entities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, so the view exists when onViewChanged binds loadingView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate so no
        // events reach a destroyed fragment.
        this.bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the loading view so it is not kept after the view is destroyed.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable(TYPE_ARG, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, so the superclass has finished creating before
        // events can arrive.
        this.bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KAddEntitiesFragment>
    {

        @Override
        public KAddEntitiesFragment build() {
            KAddEntitiesFragment_ fragment_ = new KAddEntitiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the type under the same key that injectFragmentArguments_ reads.
         */
        public FragmentBuilder_ type(KSetupEntities.TYPE type) {
            args.putSerializable(TYPE_ARG, type);
            return this;
        }
    }

    @Override
    public void loaded() {
        // Always posted with delay 0, so the superclass body runs later on the main thread even
        // when called from it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KAddEntitiesFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KAddEntitiesFragment_.super.loading();
            }

        }
        , 0);
    }

}
