/*
 * Subclass of ProfilePendingFriendsFragment that injects its beans and restores mRefresh. It binds
 * the match-friends layout views and their click handlers, and routes calls to the right threads
 * through AndroidAnnotations executors. onCreate installs this fragment's notifier while init_
 * registers the listener. Later, onViewCreated fires onViewChanged, which binds the views and then
 * calls initViews(). addAllAsfriend and processAll run on a background executor. Most UI methods
 * are posted to the main thread, and allFriendsAdded runs inline when already on it.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfilePendingFriendsFragment_ extends ProfilePendingFriendsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. It is null outside the view's lifetime, and then every lookup
     * in internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Receives the listener registered in init_ and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class. An unknown class yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static ProfilePendingFriendsFragment_.FragmentBuilder_ builder() {
        return new ProfilePendingFriendsFragment_.FragmentBuilder_();
    }

    /**
     * The bean fields and bus are set before init(), which registers on the bus and builds on
     * these fields. State is restored before init() too, so init() sees the saved mRefresh.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = AddFriendsAdapter_.getInstance_(getActivity(), this);
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Only mRefresh survives recreation. On first creation it keeps its default.
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void addAllAsfriend(final List<RestUser> users) {
        // Runs the parent's method on a background executor and returns at once. Any Throwable is
        // handed to the default uncaught-exception handler instead of ending silently with the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfilePendingFriendsFragment_.super.addAllAsfriend(users);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void allFriendsAdded() {
        // Runs inline on the main thread so the UI changes at once. From the background thread
        // used by processAll it is posted instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.allFriendsAdded();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfilePendingFriendsFragment_.super.allFriendsAdded();
                }
            },
                    0);
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted with zero delay, even from the main thread, so it runs after the current
        // main-thread task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.errorOccured(context);
            }
        },
                0);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void initAddAll(final List<RestUser> users) {
        // Always posted to the main thread, whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.initAddAll(users);
            }
        },
                0);
    }

    @Override
    public void initPendingCount() {
        // initPendingCount sets text and visibility, so it is always deferred to the main thread.
        // onFriendEvent and initViews both reach it through this override.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.initPendingCount();
            }
        },
                0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view exists.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.loaded();
            }
        },
                0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.loading();
            }
        },
                0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the registration in init_ land on this fragment's notifier. The
        // previous notifier is put back once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the match-friends layout only if the parent returned no view, with attachToRoot
        // false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_match_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every bound view, btDenyAll included, so the old hierarchy can be collected.
        // onViewChanged rebinds them for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        recyclerView = null;
        addAll = null;
        textView = null;
        btFriend = null;
        pendingRequest = null;
        btRejectPending = null;
        btConfirmPending = null;
        emptyList = null;
        emptyListText = null;
        emptyListButton = null;
        btDenyAll = null;
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Always posted, so the parent's error handling runs on the main thread after the current
        // task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.onError(key, page, nb, e);
            }
        },
                0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Even on the main thread the call is posted rather than run inline. So super.onLoaded
        // runs after the current main-thread task, for example after load() returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfilePendingFriendsFragment_.super.onLoaded(key, page, nb);
                }
            },
                    0);
        } else {
            // From another thread, the posted task itself posts the call. So super.onLoaded runs
            // one main-thread pass after that first task.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            ProfilePendingFriendsFragment_.super.onLoaded(key, page, nb);
                        }
                    },
                            0);
                }
            },
                    0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Always posted, so loading state changes happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.onLoading(key, page);
            }
        },
                0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Matches restoreSavedInstanceState_, which reads only this key.
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from contentView_.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        addAll = ((View) hasViews.internalFindViewById(R.id.addAll));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        pendingRequest = ((View) hasViews.internalFindViewById(R.id.pendingRequest));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        btDenyAll = ((Button) hasViews.internalFindViewById(R.id.btDenyAll));
        // Click listeners are attached only when the button exists. A deny-all click goes through
        // btDenyAll() to processAll(false).
        if (emptyListButton != null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfilePendingFriendsFragment_.this.emptyListButton();
                }
            });
        }
        if (btDenyAll != null) {
            btDenyAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfilePendingFriendsFragment_.this.btDenyAll();
                }
            });
        }
        // Runs after all views and click listeners are in place, so initViews and initPendingCount
        // see bound fields.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment through the listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void processAll(final boolean accept) {
        // The request runs off the main thread, and any Throwable goes to the default
        // uncaught-exception handler. allFriendsAdded is then posted back to the main thread by
        // its own override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfilePendingFriendsFragment_.super.processAll(accept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void refreshAll() {
        // Always posted, so the parent's reset, isResumed check and scroll run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfilePendingFriendsFragment_.super.refreshAll();
            }
        },
                0);
    }

    /**
     * Offers no argument setters. build only passes along whatever args the base builder holds.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ProfilePendingFriendsFragment_.FragmentBuilder_, ProfilePendingFriendsFragment> {


        @Override
        public ProfilePendingFriendsFragment build() {
            // Builds this subclass so the injection and thread routing above take effect.
            ProfilePendingFriendsFragment_ fragment_ = new ProfilePendingFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
