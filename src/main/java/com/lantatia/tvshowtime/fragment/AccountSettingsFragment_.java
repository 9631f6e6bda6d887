/*
 * Subclass that carries out the annotations of AccountSettingsFragment. In onCreate, before the
 * base body runs, it injects the app, the tracking helper and the default EventBus, then registers
 * the fragment on the bus until onDestroy. Once a view exists it binds the create-account and
 * login buttons and it offers a builder. Each background method is wrapped to run on
 * BackgroundExecutor. Each UI-thread method is posted to the main thread through UiThreadExecutor,
 * except the REUSE variants, which call straight through when already on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;

import com.lantatia.tvshowtime.R;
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
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AccountSettingsFragment_
    extends AccountSettingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{
    /**
     * Root returned by onCreateView; internalFindViewById searches it, and it is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so the view-change listener
        // registration lands on it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate because the base onCreate calls app.hasAccount and
        // app.getUser; the bus must also be set before register.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the returned view makes it the root used for button lookups; without an account
        // it is the create-account layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops view references so the destroyed view is not held by the fragment.
        btCreateAccount = null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, mirroring the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();

    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view; otherwise the found view is cast, unchecked, to the
        // type the caller expects.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Button binding runs only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btCreateAccount = ((Button) hasViews.internalFindViewById(R.id.btCreateAccount));
        View view_btLogin = hasViews.internalFindViewById(R.id.btLogin);
        // A lookup that returns null leaves that button without a click listener.
        if (btCreateAccount!= null) {
            btCreateAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSettingsFragment_.this.btCreateAccount();
                }
            });
        }
        if (view_btLogin != null) {
            view_btLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSettingsFragment_.this.btLogin();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccountSettingsFragment>
    {


        @Override
        public AccountSettingsFragment build() {
            // Always creates the subclass, so the injection and thread wrapping above apply to
            // fragments built here.
            AccountSettingsFragment_ fragment_ = new AccountSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * Beans are keyed by class; getBean returns null for any type never put.
     */
    private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T_ extends Object> T_ getBean(Class<T_> type) {
        return ((T_) beans_.get(type));
    }

    public <T_ extends Object> void putBean(Class<T_> type, T_ bean) {
        beans_.put(type, bean);
    }

    @Override
    public void changePassword() {
        // Empty id and zero delay: the call is always posted to the main thread, even when already
        // on it, unlike the REUSE methods further down.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.changePassword();
            }
        }
        , 0);
    }

    @Override
    public void displayError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.displayError(message);
            }
        }
        , 0);
    }

    @Override
    public void initValues(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.initValues(user);
            }
        }
        , 0);
    }

    @Override
    public void logoutError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.logoutError();
            }
        }
        , 0);
    }

    @Override
    public void setMail(final String email) {
        // Runs the base method on a BackgroundExecutor thread. Any Throwable is handed to the
        // default uncaught exception handler so a failure is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AccountSettingsFragment_.super.setMail(email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setPrivacy(final boolean privacy) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AccountSettingsFragment_.super.setPrivacy(privacy);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUsername(final String name) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AccountSettingsFragment_.super.setUsername(name);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateEmailFailed(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.updateEmailFailed(message);
            }
        }
        , 0);
    }

    @Override
    public void updateMail(final String email) {
        // REUSE: runs inline when already on the main thread; calls from the background setMail
        // take the posted branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateMail(email);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    AccountSettingsFragment_.super.updateMail(email);
                }
            }
            , 0);
        }
    }

    @Override
    public void updatePrivacy(final boolean privateProfile) {
        // Same REUSE dispatch as updateMail, for the result of setPrivacy.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updatePrivacy(privateProfile);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    AccountSettingsFragment_.super.updatePrivacy(privateProfile);
                }
            }
            , 0);
        }
    }

    @Override
    public void updateUsername(final String name) {
        // Same REUSE dispatch as updateMail, for the result of setUsername.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsername(name);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    AccountSettingsFragment_.super.updateUsername(name);
                }
            }
            , 0);
        }
    }

    @Override
    public void updateUsernameFailed(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.updateUsernameFailed(message);
            }
        }
        , 0);
    }

    @Override
    public void networkError(final Exception e) {
        // The base networkError is also posted, so failures caught on background threads can show
        // UI.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.networkError(e);
            }
        }
        , 0);
    }

    @Override
    public void displayError(@StringRes final int message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountSettingsFragment_.super.displayError(message);
            }
        }
        , 0);
    }
}
