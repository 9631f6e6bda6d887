/*
 * Subclass of FunImagesTabFragment that performs the wiring its annotations declare. It reads the
 * episodeParcel argument, sets app and adapter, saves and restores mRefresh and episodeParcel, and
 * binds the layout, loading, imagesList and quickScroll views. onCreate installs this fragment's
 * own view notifier around init_; onViewCreated later fires onViewChanged, which binds the views
 * and calls initViews. Every UI-thread method overridden here, including onError, onLoaded and
 * onLoading, is posted to the main thread through UiThreadExecutor, even when it is called on that
 * thread. Instances come from builder(), which puts the episode Parcelable into the arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andraskindler.quickscroll.QuickScroll;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FunImagesAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunImagesTabFragment_
    extends FunImagesTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Argument key shared by FragmentBuilder_.episodeParcel and injectFragmentArguments_.
     */
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backs getBean and putBean; it is filled only through putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FunImagesTabFragment_.FragmentBuilder_ builder() {
        return new FunImagesTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ current so the registration inside init_ lands on it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so episodeParcel, app, adapter and mRefresh are set
        // before the base onCreate and before init() unwraps the episode.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass returns no view, fragment_captionable_images_tab is inflated with
        // attachToRoot false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_captionable_images_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View fields are nulled after super so no field points at a destroyed view. quickScroll
        // is among them, so refreshMarkers must not run while the view is gone.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        imagesList = null;
        quickScroll = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Set before init() runs, because init binds the adapter to this tab.
        adapter = FunImagesAdapter_.getInstance_(getActivity(), this);
        // Runs after injectFragmentArguments_, so a saved episodeParcel replaces the argument
        // value before init() unwraps it.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                // A missing key leaves episodeParcel unchanged.
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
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
        // Without a content view every lookup returns null, which leaves the bound view fields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void errorOccured(final Context context) {
        // Posted with zero delay even from the main thread, so the base method runs after this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void updateSelected() {
        // Also posted, so the selection display updates on a later main-thread pass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.updateSelected();
            }

        }, 0L);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        // episodeParcel is saved alongside mRefresh so a recreated tab can unwrap the same
        // episode.
        savedInstanceState.putParcelable("episodeParcel", episodeParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no Bundle, and the argument value of episodeParcel stays in
        // place.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
    }

    @Override
    public void onError(final int what, final int obj, final int arg1, final Exception e) {
        // Unlike a direct call, this is always posted, even on the main thread, so the base
        // onError runs after the adapter's call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.onError(what, obj, arg1, e);
            }

        }, 0L);
    }

    @Override
    public void onLoaded(final int what, final int obj, final int arg1) {
        // Always posted, so the base onLoaded runs after the adapter's call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.onLoaded(what, obj, arg1);
            }

        }, 0L);
    }

    @Override
    public void onLoading(final int what, final int arg1) {
        // Always posted in the same way as onLoaded.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.onLoading(what, arg1);
            }

        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id comes from the material components library's R class, not the app's own R.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        imagesList = ((ObservableListView) hasViews.internalFindViewById(R.id.imagesList));
        quickScroll = ((QuickScroll) hasViews.internalFindViewById(R.id.quickScroll));
        // Called last because initViews hands the adapter to the bound list views.
        initViews();
    }

    @Override
    public<T> void  putBean(Class<T>  beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void refreshMarkers() {
        // Posted, so markers are added on a later main-thread pass after load decides the adapter
        // is already loaded.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.refreshMarkers();
            }

        }, 0L);
    }

    @Override
    public void setHeaderHeight(final int headerHeight) {
        // Posted with zero delay, so the header height is applied on the main thread after this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FunImagesTabFragment_.super.setHeaderHeight(headerHeight);
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FunImagesTabFragment_.FragmentBuilder_, FunImagesTabFragment>
    {


        @Override
        public FunImagesTabFragment build() {
            // Returns the subclass typed as the base fragment, carrying the arguments the builder
            // collected.
            FunImagesTabFragment_ fragment_ = new FunImagesTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FunImagesTabFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            // Stored as a Parcelable, which matches the getParcelable read in
            // injectFragmentArguments_.
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

    }

}
