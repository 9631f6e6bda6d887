/*
 * Subclass that supplies the fragment's dependencies and runs its annotated methods on the right
 * threads. init_ sets app, trackingHelper and bus before the parent's onCreate and calls init,
 * which sets the screen name. load and exclude run as BackgroundExecutor tasks. updateNetworks,
 * updated and update run inline on the main thread or are posted there from other threads.
 * networkError is always posted. builder() creates this subclass so the threading takes effect.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNetwork;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaNetworksSettingsFragment_ extends AgendaNetworksSettingsFragment implements HasViews, BeanHolder {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through BeanHolder, keyed by class. A class never put reads back as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked, so the caller must ask with the same class used in putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        // The shared default bus, so AgendaEvent reaches subscribers registered on it elsewhere.
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while setup runs and restores the previous one
        // afterwards, so registrations made during creation go to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById has a root to search.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups return null once the view is gone.
        this.contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are told only after the parent has finished the view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void load() {
        // The network fetch runs on a background thread, and onResume returns without waiting for
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AgendaNetworksSettingsFragment_.super.load();
                } catch (Throwable e) {
                    // Anything thrown past the parent's own catch is forwarded to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void exclude(final CheckBoxPreference pref, final RestNetwork network) {
        // Each toggle starts its own task, so several quick toggles can have requests in flight at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AgendaNetworksSettingsFragment_.super.exclude(pref, network);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateNetworks(final List<RestNetwork> networks) {
        // Called from load's background task, so it is normally posted to the main thread before
        // the screen is rebuilt.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AgendaNetworksSettingsFragment_.super.updateNetworks(networks);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AgendaNetworksSettingsFragment_.super.updateNetworks(networks);
                }
            }
            , 0);
        }
    }

    @Override
    public void updated(final RestNetwork network) {
        // Runs inline when already on the main thread, otherwise it is posted, so the bus event is
        // sent from the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AgendaNetworksSettingsFragment_.super.updated(network);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AgendaNetworksSettingsFragment_.super.updated(network);
                }
            }
            , 0);
        }
    }

    @Override
    public void update(final CheckBoxPreference pref, final RestNetwork network) {
        // Reverting the checkbox must touch the preference on the main thread, so calls from
        // exclude's background task are posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AgendaNetworksSettingsFragment_.super.update(pref, network);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AgendaNetworksSettingsFragment_.super.update(pref, network);
                }
            }
            , 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public void networkError(final Exception e) {
        // Always posted, even from the main thread, so the parent can show the error from the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AgendaNetworksSettingsFragment_.super.networkError(e);
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AgendaNetworksSettingsFragment>
    {


        @Override
        public AgendaNetworksSettingsFragment build() {
            // Builds this subclass, not the parent, and applies the arguments collected by the
            // builder.
            AgendaNetworksSettingsFragment_ fragment_ = new AgendaNetworksSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
