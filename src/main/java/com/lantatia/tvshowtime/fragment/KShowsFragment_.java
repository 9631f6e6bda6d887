/*
 * Adds lifecycle wiring to KShowsFragment: it reads currentPage from the arguments, sets app,
 * trackingHelper and the default EventBus, restores saved fields, and then calls init(). onCreate
 * runs all of this before the parent's onCreate. The fragment_main_pager layout is inflated when
 * the parent returns no view, and onViewCreated binds loadingView and calls initViews. load()
 * moves the parent's loading work to a background thread, while loading() and loaded() send the
 * parent's UI updates back to the main thread.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowsFragment_ extends KShowsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null whenever
     * it is null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap< Class<?>, Object>();
    public final static String CURRENT_PAGE_ARG = "currentPage";

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration in init_ lands on it,
        // then restores the previous notifier after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Uses getActivity(), so this relies on the fragment being attached when onCreate runs.
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // bus is assigned before init() runs, so init() can use it.
        bus = EventBus.getDefault();
        // init() runs last, after the arguments, beans and saved state are all in place.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _superResult = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = _superResult;
        if (contentView_ == null) {
            // Fallback inflation with attachToRoot false; the fragment manager attaches the
            // returned view.
            contentView_ = inflater.inflate(R.layout.fragment_main_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds loadingView from contentView_ and then calls
        // initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        loadingView = null;
    }

    public static KShowsFragment_.FragmentBuilder_ builder() {
        return new KShowsFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        // Saved under the same key that the arguments use; restoreSavedInstanceState_ reads it
        // back with the same key.
        savedInstanceState.putInt("currentPage", currentPage);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView ));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("currentPage")) {
                // getInt is reached only when the key exists, so an absent key leaves currentPage
                // unchanged instead of forcing it to 0.
                currentPage = args.getInt("currentPage");
            }
        }
    }

    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Overrides the argument value on re-creation; if the key is missing, getInt yields 0.
        currentPage = savedInstanceState.getInt("currentPage");
    }

    @Override
    public void loading() {
        // Posts the parent's loading() to the main thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KShowsFragment_.super.loading();
                    }
                }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        // The inner task is posted from within the outer one, so the parent's
                        // loaded() runs only after two passes through the main-thread queue, and
                        // anything queued in between runs first.
                        UiThreadExecutor.runTask("", new Runnable() {


                                    @Override
                                    public void run() {
                                        KShowsFragment_.super.loaded();
                                    }
                                }, 0);
                    }
                }, 0);
    }

    @Override
    public void load(final boolean forceRefresh) {
        // The parent's load runs on a BackgroundExecutor thread, so it must not touch views
        // directly; loading() and loaded() hand view work back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                    @Override
                    public void execute() {
                        try {
                            KShowsFragment_.super.load(forceRefresh);
                        } catch (Throwable e) {
                            // Any Throwable from the parent's load is passed to the default
                            // uncaught-exception handler for the current thread, instead of being
                            // lost inside the executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KShowsFragment_.FragmentBuilder_, KShowsFragment>
    {


        @Override
        public KShowsFragment build() {
            // Creates the subclass so the wiring above applies, then hands over the builder's args
            // Bundle as the fragment arguments.
            KShowsFragment_ fragment_ = new KShowsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowsFragment_.FragmentBuilder_ currentPage(int currentPage) {
            // Stored under the key that injectFragmentArguments_ checks for.
            args.putInt("currentPage", currentPage);
            return this;
        }

    }

}
