/*
 * Subclass of AccountAutoShareSettingsFragment that supplies its dependencies and decides which
 * thread each base method runs on. onCreate fills app, trackingHelper, fbUtil and twUtil and calls
 * init() before the base onCreate runs, so the base code can rely on them. Each set* call is
 * handed to BackgroundExecutor and returns at once. Each update* call runs inline on the main
 * thread and is posted to it from any other thread, while initValues and networkError are always
 * posted. The view returned by the base onCreateView is kept so internalFindViewById can search it
 * until onDestroyView.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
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

public final class AccountAutoShareSettingsFragment_ extends AccountAutoShareSettingsFragment implements HasViews, BeanHolder {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view lookups return null outside that
     * window.
     */
    private View contentView_;

    /**
     * Made the current notifier during onCreate, then fired from onViewCreated once the view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Keyed by class, so a second put for the same class replaces the first bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was put for that class.
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(beanClass));
        return result;
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; it is put back after super.onCreate,
        // so only this fragment's setup sees its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields and init() are ready when the base
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // The application is taken as a singleton, while the helpers are looked up with the
        // hosting activity as context.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        // Called last, after every injected field is assigned, so init() may use any of them.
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
        // Dropping the reference stops internalFindViewById from reaching a destroyed view.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so listeners see the fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountAutoShareSettingsFragment_.FragmentBuilder_ builder() {
        return new AccountAutoShareSettingsFragment_.FragmentBuilder_();
    }

    @Override
    public void setAutoShareBadgeEvents(final boolean share) {
        // The base call runs on a worker thread and this method returns before it finishes, so
        // callers must not expect its effects right after the call.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountAutoShareSettingsFragment_.super.setAutoShareBadgeEvents(share);
                } catch (final Throwable e) {
                    // A Throwable from the base call goes to the default uncaught-exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setAutoShareShowEvents(final boolean share) {
        // Same background hand-off as setAutoShareBadgeEvents, for show events.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountAutoShareSettingsFragment_.super.setAutoShareShowEvents(share);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setCustomTweet(final String customTweet, final Boolean attachCard) {
        // Both arguments are captured as final and passed unchanged to the base method on the
        // worker thread; attachCard is a boxed Boolean.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountAutoShareSettingsFragment_.super.setCustomTweet(customTweet, attachCard);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setAutoShareQuizEvents(final boolean share) {
        // Same background hand-off, for quiz events.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountAutoShareSettingsFragment_.super.setAutoShareQuizEvents(share);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setAutoShareEpisodeEvents(final boolean share) {
        // Same background hand-off, for episode events.
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AccountAutoShareSettingsFragment_.super.setAutoShareEpisodeEvents(share);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void updateAutoShareShowEvents(final boolean share) {
        // On the main thread the base method runs inline and its effects are visible as soon as
        // this returns; from a worker thread it is posted with zero delay and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoShareShowEvents(share);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateAutoShareShowEvents(share);
            }

        }, 0L);
    }

    @Override
    public void updateCustomTweet(final RestUser user, final Boolean attachCard) {
        // Same main-thread check; user and attachCard are captured and passed unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateCustomTweet(user, attachCard);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateCustomTweet(user, attachCard);
            }

        }, 0L);
    }

    @Override
    public void updateAutoTweet(final boolean tweet) {
        // Same inline-or-post rule as the other update* methods.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoTweet(tweet);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateAutoTweet(tweet);
            }

        }, 0L);
    }

    @Override
    public void updateAutoShareQuizEvents(final boolean share) {
        // Same inline-or-post rule, for quiz events.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoShareQuizEvents(share);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateAutoShareQuizEvents(share);
            }

        }, 0L);
    }

    @Override
    public void initValues(final RestUser user) {
        // Unlike the update* methods there is no main-thread check, so even a main-thread caller
        // returns before the base initValues runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.initValues(user);
            }

        }, 0L);
    }

    @Override
    public void networkError(final Exception e) {
        // Always posted, so the exception is handled on the main thread after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.networkError(e);
            }

        }, 0L);
    }

    @Override
    public void updateAutoShareEpisodeEvents(final boolean share) {
        // Same inline-or-post rule, for episode events.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoShareEpisodeEvents(share);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateAutoShareEpisodeEvents(share);
            }

        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view is held; otherwise searches only inside this fragment's view.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void updateAutoShareBadgeEvents(final boolean share) {
        // Same inline-or-post rule, for badge events.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAutoShareBadgeEvents(share);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AccountAutoShareSettingsFragment_.super.updateAutoShareBadgeEvents(share);
            }

        }, 0L);
    }

    /**
     * Builder whose build() makes this subclass rather than the base class, so the injection and
     * thread routing above apply.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<AccountAutoShareSettingsFragment_.FragmentBuilder_, AccountAutoShareSettingsFragment> {


        @Override
        public AccountAutoShareSettingsFragment build() {
            AccountAutoShareSettingsFragment_ fragment_ = new AccountAutoShareSettingsFragment_();
            // args is the Bundle gathered by the builder; it becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
