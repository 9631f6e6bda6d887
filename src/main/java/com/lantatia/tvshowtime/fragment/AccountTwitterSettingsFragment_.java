/*
 * Subclass that supplies the fragment's dependencies and runs its annotated methods on the right
 * threads. init_ fills app, trackingHelper, twUtil and bus from their shared instances before the
 * parent's onCreate runs, so initValues and init find them set. Methods marked @Background are
 * wrapped in BackgroundExecutor tasks. Methods marked @UiThread are posted through
 * UiThreadExecutor, or are called inline when already on the main thread if they use REUSE.
 * builder() creates this subclass, so the threading applies to fragments made through it.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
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
import org.greenrobot.eventbus.EventBus;

public final class AccountTwitterSettingsFragment_ extends AccountTwitterSettingsFragment implements HasViews, BeanHolder {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through BeanHolder, keyed by their class. getBean returns null for a class that
     * was never put.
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
        // These fields must be set before init(), which calls setScreenName, and before
        // super.onCreate, which calls initValues.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while setup runs, then restores the previous one, so
        // view-change registrations made during creation go to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view so internalFindViewById can search it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById returns null until a new view is created.
        this.contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are told only after the parent has finished setting up the view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void initValues(final RestUser user) {
        // Always posted to the main thread rather than run inline, even when called from the main
        // thread. When called from onCreate, the body therefore runs after onCreate has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountTwitterSettingsFragment_.super.initValues(user);
            }
        }
        , 0);
    }

    @Override
    public void setAutoTweet(final boolean autoTweet) {
        // The parent's body runs on a background executor thread, so network calls stay off the UI
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AccountTwitterSettingsFragment_.super.setAutoTweet(autoTweet);
                } catch (Throwable e) {
                    // Anything the parent's body throws, including errors outside its own catch,
                    // is forwarded to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setCustomTweet(final String customTweet, final Boolean attachCard) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AccountTwitterSettingsFragment_.super.setCustomTweet(customTweet, attachCard);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void twFailure(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountTwitterSettingsFragment_.super.twFailure(message);
            }
        }
        , 0);
    }

    @Override
    public void updateAutoTweet(final boolean autoTweet) {
        // With REUSE, a call from the main thread runs at once. A call from setAutoTweet's
        // background task is posted to the main thread instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AccountTwitterSettingsFragment_.super.updateAutoTweet(autoTweet);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AccountTwitterSettingsFragment_.super.updateAutoTweet(autoTweet);
                }
            }
            , 0);
        }
    }

    @Override
    public void updateCustomTweet(final RestUser user, final Boolean attachCard) {
        // Same rule as updateAutoTweet: inline on the main thread, otherwise posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AccountTwitterSettingsFragment_.super.updateCustomTweet(user, attachCard);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AccountTwitterSettingsFragment_.super.updateCustomTweet(user, attachCard);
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
        // Always posted to the main thread, so the parent's handler can touch the UI even when
        // called from a background catch block.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountTwitterSettingsFragment_.super.networkError(e);
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccountTwitterSettingsFragment>
    {


        @Override
        public AccountTwitterSettingsFragment build() {
            // Builds this subclass, not the parent, and applies the arguments collected by the
            // builder.
            AccountTwitterSettingsFragment_ fragment_ = new AccountTwitterSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
