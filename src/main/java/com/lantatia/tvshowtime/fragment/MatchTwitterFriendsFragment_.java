/*
 * Completes MatchTwitterFriendsFragment by injecting its helpers, restoring mRefresh and binding
 * its child views once the view exists, then calling init and initViews at those two points. The
 * overridden work methods are moved onto the right thread: addAllAsfriend and fetchTwFriends run
 * on BackgroundExecutor, while the UI callbacks are posted to the main thread through
 * UiThreadExecutor, with allFriendsAdded running in place when it is already there. onCreate must
 * run before onViewCreated so this fragment is registered as the view listener. Instances come
 * from builder(), which attaches its arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class MatchTwitterFriendsFragment_ extends MatchTwitterFriendsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Receives the listeners registered while init_ runs; onViewCreated fires it once per view so
     * onViewChanged binds the fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
        new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void addAllAsfriend(final List<RestUser> users) {
        // The parent body runs on a background thread; any Throwable goes to the default uncaught
        // handler so the failure surfaces instead of vanishing in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    MatchTwitterFriendsFragment_.super.addAllAsfriend(users);
                } catch (Throwable _t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _t);
                }
            }
        });
    }

    @Override
    public void allFriendsAdded() {
        // On the main thread the parent runs at once, synchronously with the caller; from any
        // other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MatchTwitterFriendsFragment_.super.allFriendsAdded();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MatchTwitterFriendsFragment_.super.allFriendsAdded();
                }
            }, 0);
        }
    }

    @Override
    public void errorOccured(final android.content.Context context) {
        // Always posted, even from the main thread, so the parent body runs after the caller
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.errorOccured(context);
            }
        }, 0);
    }

    @Override
    public void fetchTwFriends() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    MatchTwitterFriendsFragment_.super.fetchTwFriends();
                } catch (Throwable _t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _t);
                }
            }
        });
    }

    @Override
    public void initAddAll(final List<RestUser> users) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.initAddAll(users);
            }
        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void onLoaded(final int s, final int page, final int nb) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.onLoaded(s, page, nb);
            }
        }, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so listeners registered in init_ attach to this
        // fragment's notifier; the previous one is put back so later registrations elsewhere are
        // not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields and restored state already exist when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = AddFriendsAdapter_.getInstance_(getActivity(), this);
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Restoring before init() lets init see the saved mRefresh instead of its default.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; only a null result falls back to inflating
        // fragment_match_friends with attach false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_match_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the parent's setup finishes before onViewChanged
        // looks up views and calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onLoading(final int s, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.onLoading(s, page);
            }
        }, 0);
    }

    @Override
    public void onError(final int s, final int page, final int nb, final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchTwitterFriendsFragment_.super.onError(s, page, nb, e);
            }
        }, 0);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so mRefresh keeps its field default.
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_, or the value is lost
        // across recreation.
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the destroyed hierarchy be collected; the fields stay
        // null until the next onViewChanged reassigns them.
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
    }

    public void onViewChanged(HasViews hasViews) {
        // This id comes from the material library's R class, not the app's own R.
        layout = (android.view.ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        recyclerView = (androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        addAll = hasViews.internalFindViewById(R.id.addAll);
        textView = (android.widget.TextView) hasViews.internalFindViewById(R.id.text);
        btFriend = (android.widget.Button) hasViews.internalFindViewById(R.id.btFriend);
        pendingRequest = hasViews.internalFindViewById(R.id.pendingRequest);
        btRejectPending = (android.widget.ImageView) hasViews.internalFindViewById(R.id.btRejectPending);
        btConfirmPending = (android.widget.Button) hasViews.internalFindViewById(R.id.btConfirmPending);
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = (android.widget.TextView) hasViews.internalFindViewById(R.id.emptyListText);
        emptyListButton = (android.widget.Button) hasViews.internalFindViewById(R.id.emptyListButton);
        // The guard covers a layout without this id; the listener forwards each click to
        // emptyListButton().
        if (emptyListButton!= null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    MatchTwitterFriendsFragment_.this.emptyListButton();
                }
            });
        }
        // Called last so initViews can read every field assigned above; any of them is null when
        // its id is absent from the layout.
        initViews();
    }

    /**
     * Keyed by class, so it holds one object per class and a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for that class.
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MatchTwitterFriendsFragment> {

        @Override
        public MatchTwitterFriendsFragment build() {
            MatchTwitterFriendsFragment_ fragment_ = new MatchTwitterFriendsFragment_();
            // Arguments collected on the builder are attached before the fragment is handed out,
            // so they are readable from onCreate onward.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
