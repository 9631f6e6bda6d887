/*
 * Subclass of FriendsStatsFragment that performs the wiring its annotations declare. It reads the
 * userId argument, sets app and adapter, restores mRefresh, binds the view fields and hooks up the
 * empty-list button. onCreate installs this fragment's own view notifier around init_;
 * onViewCreated later fires onViewChanged, which binds the views and then calls initViews.
 * onError, onLoaded and onLoading run directly on the main thread and are posted from any other
 * thread, while loading, loaded and errorOccured are always posted. Instances come from builder(),
 * which stores userId in the arguments Bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FriendsStatsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsStatsFragment_
    extends FriendsStatsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Argument key shared by FragmentBuilder_.userId and injectFragmentArguments_.
     */
    public final static String USER_ID_ARG = "userId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backs getBean and putBean; it is filled only through putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FriendsStatsFragment_.FragmentBuilder_ builder() {
        return new FriendsStatsFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so the listener registration inside
        // init_ lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, app, adapter and mRefresh are all set
        // before the base onCreate runs and before init() chooses the screen name.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass returns no view, fragment_friend_stats is inflated with attachToRoot
        // false. internalFindViewById searches the view kept here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friend_stats, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View fields are nulled after super, and onPause checks statsList for null before using
        // it.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        statsList = null;
        emptyList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, the only place the view fields are bound and initViews is
        // called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // app must be set before init() runs at the end of init_, because init compares against
        // its user id.
        app = TVShowTimeApplication_.getInstance();
        adapter = FriendsStatsAdapter_.getInstance_(getActivity(), this);
        // Runs after the arguments are read, so mRefresh comes from saved state when there is any.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                // The builder stores userId as a Serializable, so it is read back with
                // getSerializable and cast to Integer. A missing key leaves userId unchanged.
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
        }
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void errorOccured(final Context context) {
        // Posted with zero delay even when already on the main thread, so the base method runs on
        // a later main-thread pass rather than inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendsStatsFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

    @Override
    public void loading() {
        // Always posted like errorOccured, so the indicator changes after the current call
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendsStatsFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendsStatsFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // mRefresh is written under its field name and read back by restoreSavedInstanceState_ in
        // the next onCreate.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no Bundle, so mRefresh keeps its field value.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onError(final int what, final int obj, final int arg1, final Exception e) {
        // On the main thread the base method runs synchronously; from any other thread it is
        // posted to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(what, obj, arg1, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendsStatsFragment_.super.onError(what, obj, arg1, e);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int what, final int obj, final int arg1) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(what, obj, arg1);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendsStatsFragment_.super.onLoaded(what, obj, arg1);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoading(final int what, final int arg1) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(what, arg1);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendsStatsFragment_.super.onLoading(what, arg1);
                }

            }, 0L);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id comes from the material components library's R class, not the app's own R.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        statsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.statsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        // The click listener is attached only when the inflated layout contains an emptyListButton
        // view.
        View view_emptyListButton = hasViews.internalFindViewById(R.id.emptyListButton);
        if (view_emptyListButton!= null) {
            view_emptyListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FriendsStatsFragment_.this.emptyListButton();
                }

            });
        }
        // Called last because initViews reads statsList, which must already be bound.
        initViews();
    }

    @Override
    public<T> void  putBean(Class<T>  beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FriendsStatsFragment_.FragmentBuilder_, FriendsStatsFragment>
    {


        @Override
        public FriendsStatsFragment build() {
            // Returns the subclass typed as the base fragment, carrying the arguments the builder
            // collected.
            FriendsStatsFragment_ fragment_ = new FriendsStatsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FriendsStatsFragment_.FragmentBuilder_ userId(Integer userId) {
            // Stored as a Serializable, which matches the getSerializable read in
            // injectFragmentArguments_.
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

    }

}
