/*
 * Wraps KDiscoverFragment by injecting the application, a discover adapter, social-login helpers
 * and a tracking helper, restoring three saved fields, registering with the default EventBus and
 * binding the loading view. The Facebook and Twitter status callbacks run the parent's method
 * inline when already on the main thread and post it there otherwise. loading and loaded are
 * posted every time, and removeContacts runs on a background thread. onCreate runs init_ before
 * the parent's onCreate, and onViewCreated triggers onViewChanged, which binds loadingView and
 * then calls initViews.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KDiscoverAdapter_;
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
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KDiscoverFragment_ extends KDiscoverFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * View returned from onCreateView; lookups through internalFindViewById depend on it and get
     * null once onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Collects the listener registered during onCreate and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent's onCreateView supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_main_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so loadingView can be found when onViewChanged runs.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        View view = contentView_;
        // Null outside the span between onCreateView and onDestroyView.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only loadingView is cleared because it is the single view field bound in onViewChanged.
        loadingView = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void fbConnecting() {
        // On the main thread the parent's method runs synchronously, so its effects are visible as
        // soon as the call returns; from any other thread it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.fbConnecting();
                }
            }, 0L);
        }
    }

    @Override
    public void fbLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.fbLogoutSuccess();
                }
            }, 0L);
        }
    }

    @Override
    public void twFailure(@NotNull final String message) {
        // The message is captured as a final so the posted runnable can forward it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twFailure(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.twFailure(message);
                }
            }, 0L);
        }
    }

    @Override
    public void fbDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.fbDisconnecting();
                }
            }, 0L);
        }
    }

    @Override
    public void twLoginSuccess(@NotNull final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.twLoginSuccess(user);
                }
            }, 0L);
        }
    }

    @Override
    public void fbFailure(@NotNull final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbFailure(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.fbFailure(message);
                }
            }, 0L);
        }
    }

    @Override
    public void removeContacts() {
        // Runs on a BackgroundExecutor thread; a Throwable is handed to the default
        // uncaught-exception handler instead of being lost on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KDiscoverFragment_.super.removeContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loading() {
        // Unlike the social-login callbacks there is no main-thread check, so even a main-thread
        // caller sees the parent's loading run later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void twLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.twLogoutSuccess();
                }
            }, 0L);
        }
    }

    @Override
    public void twConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.twConnecting();
                }
            }, 0L);
        }
    }

    @Override
    public void fbLoginSuccess(@NotNull final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.fbLoginSuccess(user);
                }
            }, 0L);
        }
    }

    @Override
    public void twDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KDiscoverFragment_.super.twDisconnecting();
                }
            }, 0L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as in onCreate elsewhere: init_ registers this fragment with the
        // installed notifier, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so it is set by the time this line runs.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The adapter instance is created for this fragment, which is passed in as its second
        // argument.
        adapter = KDiscoverAdapter_.getInstance_(getActivity(), this);
        twUtil = TwitterUtil_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        // Saved values are restored before the parent's init runs, so init already sees the
        // restored screenName, autoTrack and mRefresh.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These three keys must match the ones read in restoreSavedInstanceState_.
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, leaving the three fields at their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // May be null if the layout lacks the loading id; initViews runs after it is bound.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    /**
     * Has no argument setters, so build attaches only whatever the base builder's args bundle
     * already holds.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KDiscoverFragment>
    {


        @Override
        public KDiscoverFragment build() {
            // Creates this subclass so the wiring above runs on the fragment that is returned.
            KDiscoverFragment_ fragment_ = new KDiscoverFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unknown classes give null; the cast is unchecked.
        return (T) beans_.get(beanClass);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

}
