/*
 * Adds dependency setup, view binding, saved state and UI-thread dispatch on top of
 * UserActivitiesFragment. In onCreate, init_ fills app, activitiesAdapter and bus, restores
 * mRefresh, and registers this fragment with its own OnViewChangedNotifier. Once the view exists,
 * that notifier calls onViewChanged, which looks up the three views and then runs initViews. The
 * loading, loaded and errorOccured callbacks are re-posted to the main thread before they reach
 * the superclass. The bus registration in onCreate is paired with unregistration in onDestroy, and
 * the view fields are cleared in onDestroyView.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.UserActivitiesAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class UserActivitiesFragment_
    extends UserActivitiesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier before init_ makes the
        // registerOnViewChangedListener call there attach to it; the previous notifier is restored
        // afterwards so no other fragment picks this one up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so registration has to come after it.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; only a null result falls back to inflating
        // fragment_user_activities without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_activities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This leads to onViewChanged, so initViews runs only after the view fields have been
        // looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void errorOccured(final Context context) {
        // The superclass call is posted to the main thread with no delay, so this method can be
        // called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserActivitiesFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

    @SuppressWarnings({
        "unchecked", "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserActivitiesFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserActivitiesFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy go; onViewChanged assigns them
        // again for the next view.
        contentView_ = null;
        layout = null;
        loading = null;
        activitiesList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id comes from the Material library's R class, not the app's.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        activitiesList = ((RecyclerView) hasViews.internalFindViewById(R.id.activitiesList));
        initViews();
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings({
        "unchecked", "TypeParameterUnusedInFormals"
    })
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the static notifier is this fragment's own, because onCreate swapped it in
        // first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        activitiesAdapter = UserActivitiesAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key yields false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserActivitiesFragment>
    {


        @Override
        public UserActivitiesFragment build() {
            UserActivitiesFragment_ fragment_ = new UserActivitiesFragment_();
            // Whatever was put into args through the inherited builder methods becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
