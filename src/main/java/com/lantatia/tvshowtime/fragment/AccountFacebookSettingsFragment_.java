/*
 * Subclass of AccountFacebookSettingsFragment that honours its annotations. onCreate injects app,
 * trackingHelper, fbUtil and the default EventBus, then calls init() before the base onCreate
 * runs. setAutoShare is handed to BackgroundExecutor. updateAutoShare and refreshFb run inline on
 * the main thread and are posted from other threads. fbFailure, initValues and networkError are
 * always posted. The base onCreate's call to initValues therefore runs after onCreate returns,
 * with the user it was given.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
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

public final class AccountFacebookSettingsFragment_ extends AccountFacebookSettingsFragment implements HasViews, BeanHolder {

    /**
     * Held from onCreateView until onDestroyView; internalFindViewById returns null outside that
     * window.
     */
    private View contentView_;

    /**
     * Current notifier only during onCreate, fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // One bean per class; a later put replaces an earlier one.
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; null when nothing was put for that class.
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(beanClass));
        return result;
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is restored after super.onCreate, limiting this notifier to this
        // fragment's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate, which uses app and posts initValues.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        // The process-wide default bus, so posted SocialConnectEvents reach subscribers registered
        // on that same bus.
        bus = EventBus.getDefault();
        // Called only after all four fields are assigned.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view so lookups return null.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so listeners see the created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountFacebookSettingsFragment_.FragmentBuilder_ builder() {
        return new AccountFacebookSettingsFragment_.FragmentBuilder_();
    }

    @Override
    public void fbFailure(final String message) {
        // Always posted, so the toast appears on the main thread even when the failure is reported
        // from elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountFacebookSettingsFragment_.super.fbFailure(message);
            }

        }, 0L);
    }

    @Override
    public void initValues(final RestUser user) {
        // Posted even from the main thread, so the preferences added in the base onCreate already
        // exist when it runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountFacebookSettingsFragment_.super.initValues(user);
            }

        }, 0L);
    }

    @Override
    public void networkError(final Exception e) {
        // Always posted to the main thread, so the background setAutoShare can report errors from
        // its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountFacebookSettingsFragment_.super.networkError(e);
            }

        }, 0L);
    }

    @Override
    public void setAutoShare(final boolean autoshare) {
        // The network call runs on a worker thread and this method returns at once.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountFacebookSettingsFragment_.super.setAutoShare(autoshare);
                } catch (final Throwable e) {
                    // Throwables from the worker reach the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void updateAutoShare(final boolean autoshare) {
        // When setAutoShare's worker calls this, the base method is posted to the main thread with
        // zero delay; a main-thread caller gets it inline.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoShare(autoshare);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountFacebookSettingsFragment_.super.updateAutoShare(autoshare);
            }

        }, 0L);
    }

    @Override
    public void refreshFb(final boolean hasAccount) {
        // Same inline-or-post rule; the base method then checks isResumed itself.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshFb(hasAccount);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountFacebookSettingsFragment_.super.refreshFb(hasAccount);
            }

        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this fragment's view, or returns null when none is held.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    /**
     * build() creates this subclass, so callers get the injected, thread-routed fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<AccountFacebookSettingsFragment_.FragmentBuilder_, AccountFacebookSettingsFragment> {


        @Override
        public AccountFacebookSettingsFragment build() {
            AccountFacebookSettingsFragment_ fragment_ = new AccountFacebookSettingsFragment_();
            // Hands the builder's Bundle to the fragment as its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
