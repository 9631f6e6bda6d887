/*
 * Subclass of GetStartedShowsProgressFragment that does the injection, argument reading, view
 * lookup and thread switching its annotations ask for. onCreate installs its own view-change
 * notifier while init_ fills beans, the finishSetup argument and saved state, and then calls
 * init(). onViewCreated later fires onViewChanged, which binds views and calls initViews().
 * loaded, loading and errorOccured are always posted to the main thread. onError, onLoaded and
 * onLoading run inline on the main thread and are posted from any other thread. FragmentBuilder_
 * creates instances with finishSetup in their argument bundle.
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
import com.lantatia.tvshowtime.adapter.GetStartedShowProgressAdapter_;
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

public final class GetStartedShowsProgressFragment_
        extends GetStartedShowsProgressFragment
        implements
        BeanHolder,
        HasViews,
        OnViewChangedListener
{

    /**
     * Used as the key both in the argument bundle and in saved state.
     */
    public static final String FINISH_SETUP_ARG = "finishSetup";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bean instances keyed by class, read and written through the BeanHolder methods.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Order matters. The listener registers with the notifier onCreate has just installed, and
     * arguments are read before saved state so restored values win. init() runs last so it sees
     * injected fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = GetStartedShowProgressAdapter_.getInstance_(getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(FINISH_SETUP_ARG)) {
                // If the key is absent, the field keeps its default of false.
                finishSetup = ((Boolean) args.getSerializable(FINISH_SETUP_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
            // mRefresh belongs to the superclass and is restored alongside this class's own state.
            mRefresh = savedInstanceState.getBoolean("mRefresh");
            finishSetup = ((Boolean) savedInstanceState.getSerializable(FINISH_SETUP_ARG));
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return ((contentView_ == null)?(null):((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showProgressList = ((RecyclerView) hasViews.internalFindViewById(R.id.showProgressList));
        // initViews runs only after showProgressList has been assigned, so it can configure the
        // list.
        initViews();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            // The superclass's view is used if it returns one; otherwise the layout named in the
            // annotation is inflated.
            contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_shows_progress, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fired after super.onViewCreated so the content view is in place when onViewChanged looks
        // views up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references here is why onPause must null-check showProgressList.
        contentView_ = null;
        layout = null;
        loading = null;
        showProgressList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable(FINISH_SETUP_ARG, finishSetup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during this onCreate reach onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GetStartedShowsProgressFragment>
    {

        @Override
        public GetStartedShowsProgressFragment build() {
            GetStartedShowsProgressFragment_ fragment_ = new GetStartedShowsProgressFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ finishSetup(Boolean finishSetup) {
            args.putSerializable(FINISH_SETUP_ARG, finishSetup);
            return this;
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // A delay of 0 still posts the task, so the superclass body runs later on the main thread,
        // not before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // On the main thread the superclass runs synchronously; from other threads the call is
        // posted and returns at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.onError(key, page, nb, e);
            }

        }
        , 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.onLoaded(key, page, nb);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedShowsProgressFragment_.super.onLoading(key, page);
            }

        }
        , 0);
    }

}
