/*
 * Subclass of FindFriendsFragment that assigns its app, adapter and social helper beans, restores
 * the refresh flag, inflates fragment_find_friends and binds its views. onCreate runs init_ before
 * the base onCreate with this instance's notifier installed, and the base init() runs last in
 * init_, after every field it uses is set. onViewCreated then triggers onViewChanged, which binds
 * the views and calls initViews(). Each loading and social callback that the base class marks
 * @UiThread with REUSE is overridden here to run inline on the main thread and to post there from
 * other threads. errorOccured, loaded and loading are always handed to UiThreadExecutor.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FindFriendsAdapter_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFriendsFragment_
    extends FindFriendsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; internalFindViewById searches only within it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for getBean and putBean, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FindFriendsFragment_ .FragmentBuilder_ builder() {
        return new FindFriendsFragment_ .FragmentBuilder_();
    }

    /**
     * The adapter must be set before init(), which calls adapter.bind(this). No fragment arguments
     * are read, and the builder adds none.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.adapter = FindFriendsAdapter_.getInstance_(getActivity(), this);
        twUtil = TwitterUtil_.getInstance_(getActivity());
        this.fbUtil = FacebookUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void restoreSavedInstanceState_(Bundle bundle) {
        // Only mRefresh is kept across recreation; with no saved bundle it keeps its current
        // value.
        if (bundle == null) {
            return ;
        }
        mRefresh = bundle.getBoolean("mRefresh");
    }

    /**
     * Posted with zero delay even on the main thread, the same as loaded() and loading() below.
     */
    public void errorOccured(final Context currContext) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FindFriendsFragment_.super.errorOccured(currContext);
            }

        }
        , 0L);
    }

    public void fbConnecting() {
        // Inline on the main thread and posted from any other thread; the other fb*, tw*,
        // onLoading, onLoaded and onError overrides follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.fbConnecting();
                }

            }
            , 0L);
        }
    }

    public void fbDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.fbDisconnecting();
                }

            }
            , 0L);
        }
    }

    public void fbFailure(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbFailure(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.fbFailure(message);
                }

            }
            , 0L);
        }
    }

    /**
     * user is final so the posted Runnable can capture it.
     */
    public void fbLoginSuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.fbLoginSuccess(user);
                }

            }
            , 0L);
        }
    }

    public void fbLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.fbLogoutSuccess();
                }

            }
            , 0L);
        }
    }

    /**
     * Unchecked cast; null when no bean was stored for clazz.
     */
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public<T extends View > T internalFindViewById(int id) {
        // Null outside the span from onCreateView to onDestroyView, so lookups made then return
        // null.
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    /**
     * Always goes through UiThreadExecutor, whatever thread calls it. onPause and the load and
     * social callbacks in the base class all reach the base loaded() this way.
     */
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FindFriendsFragment_.super.loaded();
            }

        }
        , 0L);
    }

    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FindFriendsFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ goes to it, and restores
        // the previous one once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_find_friends when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the root and the three bound view fields, which is why the base onPause checks
        // friends for null.
        contentView_ = null;
        layout = null;
        loading = null;
        friends = null;
    }

    public void onError(final int key, final int page, final int nb, final Exception e) {
        // From any other thread, the base handler and its isResumed() check run only when the
        // posted task executes, so the fragment's state is checked then, not at call time.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0L);
        }
    }

    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The base load() calls this from onResume on the main thread when data is already
            // loaded, so that path runs inline.
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0L);
        }
    }

    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.onLoading(key, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the refresh flag is saved, matching restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
    }

    public void onViewChanged(HasViews hasViews) {
        // Looks up the views inside contentView_ and calls initViews() last, since it needs
        // friends set.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(2131362965);
        friends = ((RecyclerView) hasViews.internalFindViewById(R.id.friends));
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listeners registered in init_, this fragment among them,
        // after the base onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void twConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twConnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.twConnecting();
                }

            }
            , 0L);
        }
    }

    public void twDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twDisconnecting();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.twDisconnecting();
                }

            }
            , 0L);
        }
    }

    public void twFailure(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twFailure(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.twFailure(message);
                }

            }
            , 0L);
        }
    }

    public void twLoginSuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLoginSuccess(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.twLoginSuccess(user);
                }

            }
            , 0L);
        }
    }

    public void twLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLogoutSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FindFriendsFragment_.super.twLogoutSuccess();
                }

            }
            , 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , FindFriendsFragment>
    {


        @Override
        public FindFriendsFragment build() {
            // Returns the subclass so injection and thread routing apply; this builder has no
            // argument setters, so args holds only what the base FragmentBuilder adds.
            FindFriendsFragment_ fragment_ = new FindFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
