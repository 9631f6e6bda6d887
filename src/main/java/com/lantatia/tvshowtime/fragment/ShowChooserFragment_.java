/*
 * Subclass of ShowChooserFragment that fills in its arguments, beans, saved state and views, and
 * moves callbacks onto the main thread. onCreate first injects the "shows", "userId" and
 * "analytics" arguments and then lets saved state overwrite them. It then sets the application and
 * adapter and calls init(), all before the parent onCreate runs. Once the view exists,
 * onViewChanged looks up layout, loading and showsList and calls initViews(). Instances come from
 * builder(), which stores the arguments in the fragment's Bundle; the overridden load and
 * indicator methods make the parent versions run on the UI thread.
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
import com.lantatia.tvshowtime.adapter.SimpleShowsAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowChooserFragment_
    extends ShowChooserFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by FragmentBuilder_, which writes the arguments, and
     * injectFragmentArguments_, which reads them back.
     */
    public final static String SHOWS_ARG = "shows";
    public final static String USER_ID_ARG = "userId";
    public final static String ANALYTICS_ARG = "analytics";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static ShowChooserFragment_.FragmentBuilder_ builder() {
        return new ShowChooserFragment_.FragmentBuilder_();
    }

    public<T >T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to onViewChangedNotifier_. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The order matters here. Arguments are injected first, so restoreSavedInstanceState_ can
     * overwrite userId and analytics with saved values, and init() runs last with every field set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = SimpleShowsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept; only when it returns null is
        // fragment_show_chooser inflated, without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_show_chooser, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the registered listener, which binds the view fields now that
        // contentView_ is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references with the view. Until onCreateView runs again,
        // internalFindViewById returns null.
        contentView_ = null;
        layout = null;
        loading = null;
        showsList = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShowChooserFragment_.FragmentBuilder_, ShowChooserFragment>
    {


        @Override
        public ShowChooserFragment build() {
            // Each setter returns the builder for chaining, so
            // builder().shows(list).userId(5).build() gives a fragment whose arguments hold both
            // values.
            ShowChooserFragment_ fragment_ = new ShowChooserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShowChooserFragment_.FragmentBuilder_ shows(ArrayList<RestShow> shows) {
            args.putSerializable(SHOWS_ARG, shows);
            return this;
        }

        public ShowChooserFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ShowChooserFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, for example before onCreateView or after
        // onDestroyView.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRefresh, userId and analytics are written here, and restoreSavedInstanceState_
        // reads back these same keys.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
        outState.putString("analytics", analytics);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id is taken from the material library's R class, not the app's own R class.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        // initViews runs only after all three lookups, and a lookup that finds no view leaves its
        // field null.
        initViews();
    }

    @Override
    public void onError(final int other, final int offset, final int limit, final Exception receiver) {
        // On the main thread the parent callback runs directly. Otherwise it is posted to the UI
        // thread with no delay, and the final parameters let the Runnable capture them.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onError(other, offset, limit, receiver);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowChooserFragment_.super.onError(other, offset, limit, receiver);
                }

            }, 0L);
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A key is read only when present, so a missing key keeps the field's current value, and a
        // null Bundle changes nothing.
        if (args_!= null) {
            if (args_.containsKey(SHOWS_ARG)) {
                shows = ((ArrayList<RestShow> ) args_.getSerializable(SHOWS_ARG));
            }
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(ANALYTICS_ARG)) {
                analytics = args_.getString(ANALYTICS_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no saved Bundle, so the values from the arguments stand.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Replaces the userId from the arguments; a saved null stays null.
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
        analytics = savedInstanceState.getString("analytics");
    }

    @Override
    public void onLoading(final int other, final int offset) {
        // Uses the same main-thread check as onError.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onLoading(other, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowChooserFragment_.super.onLoading(other, offset);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int other, final int offset, final int limit) {
        // Uses the same main-thread check as onError.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onLoaded(other, offset, limit);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowChooserFragment_.super.onLoaded(other, offset, limit);
                }

            }, 0L);
        }
    }

    @Override
    public void loading() {
        // This is posted even when already on the main thread, so the parent runs on a later pass
        // of the loop rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowChooserFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        // Always posted to the UI thread, just as loading is.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowChooserFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted, with the context captured for the parent call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowChooserFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

}
