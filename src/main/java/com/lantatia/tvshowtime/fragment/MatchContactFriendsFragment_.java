/*
 * Subclass of MatchContactFriendsFragment that injects the application, adapter, preferences
 * helper, intent helper and default EventBus, restores mRefresh, and binds the friend-matching
 * layout. It also routes calls onto the right threads. syncFriends and addAllAsfriend run on
 * BackgroundExecutor and pass any throwable to the default uncaught-exception handler. initAddAll,
 * loaded, loading and the load and error callbacks are always posted to the main thread, while
 * allFriendsAdded runs inline when it is already there. onCreate injects and then calls init(),
 * and onViewCreated binds the views and calls initViews().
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

public final class MatchContactFriendsFragment_
    extends MatchContactFriendsFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans put through putBean, keyed by class; getBean yields null for an absent class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static MatchContactFriendsFragment_.FragmentBuilder_ builder() {
        return new MatchContactFriendsFragment_.FragmentBuilder_();
    }

    /**
     * Every field, including the EventBus, is set before init() runs, so init() can rely on all
     * injected members.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = AddFriendsAdapter_.getInstance_(getActivity(), this);
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // The process-wide default EventBus instance, shared with every other caller of
        // EventBus.getDefault().
        bus = EventBus.getDefault();
        init();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Pairs with the key written in onSaveInstanceState; the value is false when the key is
        // absent.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void addAllAsfriend(final List<RestUser> users) {
        // Runs the base method on a BackgroundExecutor thread and returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchContactFriendsFragment_.super.addAllAsfriend(users);
                } catch (Throwable e) {
                    // Forwards the throwable, with the worker thread, to the default
                    // uncaught-exception handler rather than dropping it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    @Override
    public void allFriendsAdded() {
        // Inline on the main thread and posted otherwise, unlike onLoaded in this class, which
        // always posts.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.allFriendsAdded();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MatchContactFriendsFragment_.super.allFriendsAdded();
                }

            }
            , 0);
        }
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public void initAddAll(final List<RestUser> users) {
        // syncFriends calls this from its background thread, and posting moves the base call onto
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.initAddAll(users);
            }

        }
        , 0);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ and the base onCreate run, so the
        // registration in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_match_friends when the base class returns no view; it is not attached
        // here because the container does that.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_match_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound widget so the destroyed view tree is not retained;
        // onViewChanged rebinds them for a new view.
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

    @Override
    public void onError(final int key, final int offset, final int nb, final Exception e) {
        // Always posted, even from the main thread, so the base onError runs after the current
        // task; onLoaded and onLoading below behave the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.onError(key, offset, nb, e);
            }

        }
        , 0);
    }

    @Override
    public void onLoaded(final int key, final int offset, final int nb) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.onLoaded(key, offset, nb);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int offset) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchContactFriendsFragment_.super.onLoading(key, offset);
            }

        }
        , 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Widgets missing from the layout stay null.
        layout = internalFindViewById(com.google.android.material.R.id.layout);
        loading = internalFindViewById(R.id.loading);
        recyclerView = internalFindViewById(R.id.recyclerView);
        addAll = internalFindViewById(R.id.addAll);
        textView = internalFindViewById(R.id.textView);
        btFriend = internalFindViewById(R.id.btFriend);
        pendingRequest = internalFindViewById(R.id.pendingRequest);
        btRejectPending = internalFindViewById(R.id.btRejectPending);
        btConfirmPending = internalFindViewById(R.id.btConfirmPending);
        emptyList = internalFindViewById(R.id.emptyList);
        emptyListText = internalFindViewById(R.id.emptyListText);
        emptyListButton = internalFindViewById(R.id.emptyListButton);
        // Only a button that is present gets the listener, which forwards clicks to
        // emptyListButton().
        if (emptyListButton!= null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchContactFriendsFragment_.this.emptyListButton();
                }

            }
            );
        }
        // Runs after every field above has been set.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has completed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void syncFriends(final HashMap<String, RestUser> contacts) {
        // Hands the contacts map to a background task, so the caller returns before the search
        // starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchContactFriendsFragment_.super.syncFriends(contacts);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MatchContactFriendsFragment_.FragmentBuilder_, MatchContactFriendsFragment>
    {


        @Override
        public MatchContactFriendsFragment build() {
            // Each build returns a new instance carrying the builder's arguments; this builder
            // adds no setters of its own.
            MatchContactFriendsFragment_ fragment_ = new MatchContactFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
