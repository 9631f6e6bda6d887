/*
 * Extends KMoviesFragment with the wiring it needs: during onCreate it assigns the application, a
 * tracking helper and the default EventBus, reads the page from the launch arguments and saved
 * state, then calls init(). If the superclass supplies no view, fragment_main_pager is inflated.
 * Once the view exists the loading view is bound and initViews runs. The builder puts the current
 * page into the argument bundle, and loaded and loading are deferred onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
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

public final class KMoviesFragment_
    extends KMoviesFragment
    implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is fired from onViewCreated; without it
     * onViewChanged would never run and loadingView would stay null.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putting a bean for a class already present replaces the earlier one, and
     * asking for an absent class yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view held from onCreateView until onDestroyView; internalFindViewById searches only
     * inside it.
     */
    private View contentView_;

    public KMoviesFragment_() {
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through contentView_, so it depends on onCreateView having stored the
        // root; initViews comes after it so it can already use loadingView.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins; otherwise the layout is inflated with
        // attachToRoot false, because the fragment framework adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Super runs first, so the superclass handles the new view before fields are bound and
        // initViews is called.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing both references makes later lookups return null and releases the old hierarchy
        // while the fragment instance may outlive its view.
        super.onDestroyView();
        contentView_ = null;
        loadingView = null;
    }

    public static KMoviesFragment_.FragmentBuilder_ builder() {
        return new KMoviesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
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
        // replaceNotifier returns the notifier that was current, and it is restored after
        // super.onCreate, which keeps the swap limited to this creation. init_ runs before
        // super.onCreate, so injected fields, restored state and init() are ready when the
        // superclass's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before saved state is restored, so after recreation the saved
        // page wins: launched with page 0 and saved at page 2, currentPage comes back as 2.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Called last, once every field above has been assigned.
        super.init();
    }

    /**
     * Shared by the builder's currentPage(int) and injectFragmentArguments_.
     */
    public final static String CURRENT_PAGE_ARG = "currentPage";

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no such key, currentPage keeps the value it already had.
        if (args_!= null) {
            if (args_.containsKey(CURRENT_PAGE_ARG)) {
                currentPage = args_.getInt(CURRENT_PAGE_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putInt("currentPage", currentPage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first creation, so fields keep their defaults or argument values;
        // a key missing from a non-null bundle reads as null, false or 0.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        currentPage = savedInstanceState.getInt("currentPage");
    }

    @Override
    public void loaded() {
        // super.loaded() is reached only after two main-thread posts, each with delay 0.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KMoviesFragment_.super.loaded();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Always posted to the main looper, never run inline, so callers may use any thread; even
        // from the main thread the superclass method runs on a later message.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesFragment_.super.loading();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KMoviesFragment_.FragmentBuilder_, KMoviesFragment>
    {


        public KMoviesFragment_.FragmentBuilder_ currentPage(int currentPage) {
            // Returns the builder so calls can be chained before build().
            args.putInt(CURRENT_PAGE_ARG, currentPage);
            return this;
        }

        @Override
        public KMoviesFragment build() {
            // Instantiates this subclass so the wiring above applies, although the declared return
            // type is KMoviesFragment.
            KMoviesFragment_ fragment_ = new KMoviesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
