/*
 * Wires an AppSettingsFragment with its application object, helper singletons and the default
 * EventBus, and moves three of its methods onto set threads: networkError runs on the main thread,
 * setLocale runs on a background executor and updateLocale runs on the main thread. onCreate
 * assigns the dependencies through init_ and then calls init(). Once the view exists,
 * onViewCreated signals this fragment's own notifier, which calls back onViewChanged and so
 * initViews. The root view is kept in contentView_, so view lookups work only between onCreateView
 * and onDestroyView.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.CacheHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AppSettingsFragment_
    extends AppSettingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans stored by putBean and read back by getBean, keyed by their class; a class that was
     * never put yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static AppSettingsFragment_.FragmentBuilder_ builder() {
        return new AppSettingsFragment_.FragmentBuilder_();
    }

    /**
     * Runs inside onCreate before the superclass's onCreate, so every field is assigned before
     * base lifecycle code reads it.
     */
    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        cacheHelper = CacheHelper_.getInstance_(getActivity());
        darkModeHelper = DarkModeHelper_.getInstance_(getActivity());
        langHelper = LangHelper_.getInstance_(getActivity());
        // Registers with whichever notifier is current, which onCreate has just swapped to
        // onViewChangedNotifier_; that is how onViewCreated later reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void networkError(final Exception e) {
        // The superclass call is scheduled on the main thread with no delay, so a caller on any
        // thread can report an error that touches the UI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AppSettingsFragment_.super.networkError(e);
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while init_ runs, then restores the previous one
        // so other components keep the notifier they had.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores whatever root the superclass returns; nothing is inflated here if that root is
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after teardown so internalFindViewById stops reaching views of the destroyed
        // hierarchy.
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Signals only after the superclass's onViewCreated, so initViews sees a finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void setLocale(final String locale) {
        // The superclass call runs on the background executor, and this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AppSettingsFragment_.super.setLocale(locale);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught exception handler, so a failure
                    // in the task is reported like one on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateLocale(final String locale) {
        // Runs at once on the main thread; from any other thread, such as the setLocale task, it
        // is posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLocale(locale);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AppSettingsFragment_.super.updateLocale(locale);
                }
            }, 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AppSettingsFragment_.FragmentBuilder_, AppSettingsFragment>
    {


        @Override
        public AppSettingsFragment build() {
            // Wraps the builder's argument bundle into a new AppSettingsFragment_, so the result
            // always carries the wiring above.
            AppSettingsFragment_ fragment_ = new AppSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
