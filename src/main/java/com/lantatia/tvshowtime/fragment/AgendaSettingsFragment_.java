/*
 * Extends AgendaSettingsFragment to inject its dependencies and to move the annotated methods onto
 * the right threads. onCreate first swaps in this fragment's view-change notifier and runs init_,
 * which fills the clipboard, app, tracking helper and event bus and then calls init. Only after
 * that does it run the parent onCreate, and it then restores the previous notifier. initValues and
 * networkError are always queued on the main thread, setAgendaStartingPoint runs on the background
 * executor, and updateBackwardDays runs at once when it is already on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaSettingsFragment_ extends AgendaSettingsFragment implements HasViews, BeanHolder {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;
    /**
     * Holds beans by class through putBean; getBean returns null for a class that was never
     * stored, and it casts without checking.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that internalFindViewById can search the fragment's view; onDestroyView clears
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection and init come before super.onCreate because the parent onCreate calls
        // initValues, which uses app and agendaMap.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before this onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which a fragment has by the time onCreate runs.
        clipboardManager = ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void initValues(final RestUser user) {
        // The task is queued with no delay even on the main thread, so when called from onCreate
        // the parent initValues runs only after that onCreate has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaSettingsFragment_.super.initValues(user);
            }
        }, 0L);
    }

    @Override
    public void networkError(final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaSettingsFragment_.super.networkError(e);
            }
        }, 0L);
    }

    @Override
    public void setAgendaStartingPoint(final String value) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AgendaSettingsFragment_.super.setAgendaStartingPoint(value);
                } catch (Throwable e) {
                    // Anything the parent method lets escape, Errors included, goes to the
                    // thread's default uncaught-exception handler instead of being lost on the
                    // executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void updateBackwardDays(final String value) {
        // On the main thread the update runs inline and is not deferred; a call from the
        // background request is posted to the main thread instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AgendaSettingsFragment_.super.updateBackwardDays(value);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    AgendaSettingsFragment_.super.updateBackwardDays(value);
                }
            }, 0L);
        }
    }

    public static AgendaSettingsFragment_.FragmentBuilder_ builder() {
        return new AgendaSettingsFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AgendaSettingsFragment_.FragmentBuilder_, AgendaSettingsFragment> {

        @Override
        public AgendaSettingsFragment build() {
            AgendaSettingsFragment_ fragment_ = new AgendaSettingsFragment_();
            // args is the Bundle collected by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
