/*
 * Subclass of MatchFacebookFriendsFragment that supplies the collaborators, view references and
 * thread switching the parent's fields rely on. onCreate installs its own view-change notifier
 * while init_ assigns the application, adapter, helpers and event bus, restores mRefresh and calls
 * init(). Once the view exists, onViewCreated fires onViewChanged, which looks up each view by id,
 * hooks the empty-list button and calls initViews(). The overridden work methods hand the parent's
 * implementation to a background executor or the main looper, and builder() creates instances that
 * carry an arguments bundle.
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

public final class MatchFacebookFriendsFragment_
        extends com.lantatia.tvshowtime.fragment.MatchFacebookFriendsFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners registered during init_ collect here; calling notifyViewChanged on it later is
     * what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before that and after onDestroyView, so
     * internalFindViewById yields null at those times.
     */
    private View contentView_;
    /**
     * Bean registry keyed by class; it holds only what putBean stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public MatchFacebookFriendsFragment_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent builds no view, the fragment_match_friends layout is inflated without
        // attaching it to container, because the fragment system attaches the returned view
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_match_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so onViewChanged sees the finished hierarchy; this is where the view
        // fields and initViews() get set up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MatchFacebookFriendsFragment_.FragmentBuilder_ builder() {
        return new MatchFacebookFriendsFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap scopes registerOnViewChangedListener in init_ to this fragment's notifier, and
        // the previous notifier is put back afterwards so the swap does not outlive this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the beans and the restored mRefresh are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.adapter = AddFriendsAdapter_.getInstance_(getActivity(), this);
        this.prefsHelper = PrefsHelper_.getInstance_(getActivity());
        this.tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        // The init() hook runs last, after every field above has been assigned.
        init();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no bundle, and mRefresh keeps its field default.
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be collected while the fragment
        // instance lives on; code that touches these fields afterwards must expect null.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T at the call site fails with a ClassCastException at the
        // caller's assignment, not here.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void addAllAsfriend(final List<RestUser> users) {
        // The parent's code runs off the main thread; throwables are passed to the default
        // uncaught-exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    MatchFacebookFriendsFragment_.super.addAllAsfriend(users);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void allFriendsAdded() {
        // When already on the main thread, the call goes straight through and runs synchronously;
        // otherwise it is posted to run later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.allFriendsAdded();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MatchFacebookFriendsFragment_.super.allFriendsAdded();
                }
            }, 0);
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted, even from the main thread, so the parent's code runs only after the
        // current call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    public void fetchFbFriends() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    MatchFacebookFriendsFragment_.super.fetchFbFriends();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void initAddAll(final List<RestUser> users) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.initAddAll(users);
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.onError(key, page, nb, e);
            }
        }, 0L);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.onLoaded(key, page, nb);
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MatchFacebookFriendsFragment_.super.onLoading(key, page);
            }
        }, 0L);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the inflated layout leaves the matching field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        addAll = hasViews.internalFindViewById(R.id.addAll);
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        pendingRequest = hasViews.internalFindViewById(R.id.pendingRequest);
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        // The click listener is attached only when the button exists in the layout.
        if (emptyListButton!= null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchFacebookFriendsFragment_.this.emptyListButton();
                }

            });
        }
        // initViews() runs after every field is assigned, so it can rely on recyclerView and the
        // others.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MatchFacebookFriendsFragment_.FragmentBuilder_, MatchFacebookFriendsFragment> {


        @Override
        public MatchFacebookFriendsFragment build() {
            // Instances come from this subclass so that all the wiring above applies, and they
            // carry the builder's args bundle.
            MatchFacebookFriendsFragment_ fragment_ = new MatchFacebookFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
