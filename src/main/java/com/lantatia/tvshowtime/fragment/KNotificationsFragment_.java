/*
 * Extends KNotificationsFragment with the wiring it needs: during onCreate it assigns the
 * application, an adapter that receives this fragment and the default EventBus, restores three
 * saved fields, calls init() and registers on the bus. If the superclass supplies no view,
 * fragment_appbar is inflated. Once the view exists it binds the loading view and runs the
 * app-bar, system-bar and view setup in that order. The bus registration is undone in onDestroy,
 * and loaded and loading are deferred onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KNotificationsAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KNotificationsFragment_
    extends KNotificationsFragment
    implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Gets the registration made in init_; onViewCreated fires it, which is how onViewChanged is
     * reached.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view for lookups, valid only between onCreateView and onDestroyView.
     */
    private View contentView_;

    public KNotificationsFragment_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the superclass returns null; attachToRoot is false because the framework
            // attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_appbar, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound first so the three setup calls that follow can already use loadingView.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        initAppBarToolbar();
        initSystemBars();
        // Runs after the toolbar and system bars are set up.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so the superclass has handled the view before the bindings run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later lookups return null, and the destroyed hierarchy is not kept alive by this
        // fragment.
        contentView_ = null;
        loadingView = null;
    }

    public static KNotificationsFragment_.FragmentBuilder_ builder() {
        return new KNotificationsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view lifetime; a wrong requested type fails at the caller's assignment
        // because the cast is unchecked.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap routes init_'s registration to this fragment's notifier and is
        // reverted after super.onCreate; bus.register comes after init_ has assigned bus.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // A new adapter is obtained for this fragment and given a reference to it.
        adapter = KNotificationsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Called only after the application, adapter, restored state and bus are assigned.
        super.init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation nothing is restored; missing keys would read as null or false.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onDestroy() {
        // Mirrors the register in onCreate and runs before super.onDestroy.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KNotificationsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Posted to the main looper with zero delay, so it runs on a later message even from the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KNotificationsFragment_.super.loading();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KNotificationsFragment_.FragmentBuilder_, KNotificationsFragment>
    {



        @Override
        public KNotificationsFragment build() {
            // Returns this subclass, typed as KNotificationsFragment, so the wiring above applies.
            KNotificationsFragment_ fragment_ = new KNotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
