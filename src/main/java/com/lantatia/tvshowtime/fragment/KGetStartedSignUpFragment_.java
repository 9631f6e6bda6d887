/*
 * Adds the wiring the sign-up fragment needs. onCreate fills its collaborators (the application,
 * the tracking, Facebook and Twitter helpers, and the default EventBus), restores the saved
 * refresh flag and registers the fragment on the bus. Once the view exists, onViewChanged looks up
 * the layout and loading views, attaches click handlers to the five login buttons, then runs
 * afterView and initViews. Social-login and input-validation callbacks are each handed to the UI
 * thread before the superclass handles them. The options menu is inflated here and its two items
 * are routed to menuSkip and menuContinue.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;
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
import org.jetbrains.annotations.NotNull;

/**
 * build() returns an instance of this subclass, so a fragment made through builder() gets the
 * injected fields, bus registration and click handlers.
 */
public final class KGetStartedSignUpFragment_ extends KGetStartedSignUpFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * init_ registers this fragment on the notifier during onCreate, and onViewCreated fires it
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; internalFindViewById searches only inside it and yields
     * null once onDestroyView has cleared it.
     */
    private View contentView_;
    /**
     * Beans keyed by class: a second putBean for the same class replaces the first, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes priority, and the sign-up layout is inflated
        // only when super returns null, with attachToRoot false because the fragment manager adds
        // the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_get_started_sign_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged now that the view exists, which is the earliest point at which view
        // fields and click handlers can be bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, KGetStartedSignUpFragment> {

        @Override
        public KGetStartedSignUpFragment build() {
            KGetStartedSignUpFragment_ fragment_ = new KGetStartedSignUpFragment_();
            // Hands the builder's argument bundle to the new fragment before it is attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so the
        // registerOnViewChangedListener call lands on it, and puts the previous notifier back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the superclass already sees its collaborators, the
        // restored flag and the bus when its own onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration needs bus, which init_ assigned, and is balanced by unregister in
        // onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Except for the application, each helper comes from its getInstance_ method with the
        // hosting activity.
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        // Restores mRefresh before init() runs, so init() already sees the restored value.
        restoreSavedInstanceState_(savedInstanceState);
        // The bus is assigned after the state restore but before init(), and onCreate registers on
        // it only after init_ returns.
        bus = EventBus.getDefault();
        init();
        // Without this flag the framework does not call onCreateOptionsMenu, and menuSkip and
        // menuContinue would stay unset.
        setHasOptionsMenu(true);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one written in onSaveInstanceState, and a missing key reads as
        // false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void twLoginSuccess(@NotNull final RestUser user) {
        // The call is handed to the UI thread with no delay before the superclass runs, so the
        // superclass can touch views whatever thread reports the result. The same pattern covers
        // each callback below, with parameters captured as final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.twLoginSuccess(user);
            }
        }, 0L);
    }

    @Override
    public void twLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.twLogoutSuccess();
            }
        }, 0L);
    }

    @Override
    public void twDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.twDisconnecting();
            }
        }, 0L);
    }

    @Override
    public void fbLoginSuccess(@NotNull final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.fbLoginSuccess(user);
            }
        }, 0L);
    }

    @Override
    public void fbLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.fbLogoutSuccess();
            }
        }, 0L);
    }

    @Override
    public void fbDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.fbDisconnecting();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        KGetStartedSignUpFragment_.super.loading();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    public void inputFieldsChanged(final boolean hasTvShowTimeDataBelowLessThanThree, final boolean allFieldsHaveDataWithNoErrors) {
        // Both validation flags are captured as final so the Runnable can pass them to the
        // superclass unchanged on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.inputFieldsChanged(hasTvShowTimeDataBelowLessThanThree, allFieldsHaveDataWithNoErrors);
            }
        }, 0L);
    }

    @Override
    public void fbFailure(@NotNull final String exception) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.fbFailure(exception);
            }
        }, 0L);
    }

    @Override
    public void twFailure(@NotNull final String exception) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.twFailure(exception);
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        KGetStartedSignUpFragment_.super.loaded();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void twConnecting() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KGetStartedSignUpFragment_.super.twConnecting();
            }
        }, 0L);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated first so both findItem lookups find their items, and super runs
        // afterwards with menuSkip and menuContinue already set.
        menuInflater.inflate(com.lantatia.tvshowtime.R.menu.get_started_signup, menu);
        menuSkip = menu.findItem(com.lantatia.tvshowtime.R.id.menuSkip);
        menuContinue = menu.findItem(com.lantatia.tvshowtime.R.id.menuContinue);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a fragment that is
        // being torn down.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key by restoreSavedInstanceState_ when the fragment is
        // re-created.
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be collected while the fragment
        // instance lives on; onViewChanged assigns them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when called before onCreateView or after
        // onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the two ids inflated in onCreateOptionsMenu are handled and reported as consumed;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            case com.lantatia.tvshowtime.R.id.menuSkip:
                menuSkip();
                return true;
            case com.lantatia.tvshowtime.R.id.menuContinue:
                menuContinue();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast to ViewGroup means a view with this id of another type would throw
        // ClassCastException here.
        layout = (ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.layout);
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        View view_btFacebookLogin = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btFacebookLogin);
        View view_btTwitterLogin = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btTwitterLogin);
        View view_btGoogle = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btGoogleLogin);
        View view_btGoogleRed = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btGoogleLoginRed);
        View view_btEmail = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.useYourEmail);
        // Each button is optional: a null lookup leaves that button without a handler, so the
        // layout may omit any of the five.
        if (view_btFacebookLogin != null) {
            view_btFacebookLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KGetStartedSignUpFragment_.this.btFacebookLogin();
                }
            });
        }
        if (view_btTwitterLogin != null) {
            view_btTwitterLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KGetStartedSignUpFragment_.this.btTwitterLogin();
                }
            });
        }
        if (view_btGoogle != null) {
            view_btGoogle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KGetStartedSignUpFragment_.this.btGoogleLogin();
                }
            });
        }
        if (view_btGoogleRed != null) {
            view_btGoogleRed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KGetStartedSignUpFragment_.this.btGoogleLoginRed();
                }
            });
        }
        if (view_btEmail != null) {
            view_btEmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KGetStartedSignUpFragment_.this.useYourEmail();
                }
            });
        }
        // afterView and initViews run only after every lookup and listener is in place, so both
        // can use layout, loading and the buttons.
        afterView();
        initViews();
    }
}
