/*
 * Extends KMoviesSetupDoneFragment with the wiring it needs: during onCreate it assigns the
 * application and restores three saved fields. If the superclass supplies no view,
 * fragment_setup_movies_done is inflated. Once the view exists it binds the loading view and
 * routes clicks on btLearnMore to btLearnMore(). The builder takes no arguments of its own, and
 * loaded and loading are deferred onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KMoviesSetupDoneFragment_
    extends KMoviesSetupDoneFragment
    implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; onViewCreated fires it, which is the only path to
     * onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Set in onCreateView and cleared in onDestroyView; every view lookup depends on it.
     */
    private View contentView_;

    public KMoviesSetupDoneFragment_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returned null; attachToRoot is false because the
            // framework attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_setup_movies_done, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the other screens in this package, no initViews call follows the bindings.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        View view = hasViews.internalFindViewById(R.id.btLearnMore);
        // A layout without btLearnMore simply leaves the button unwired rather than throwing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Refers to the outer fragment; the inner view parameter shadows the outer
                    // local of the same name.
                    KMoviesSetupDoneFragment_.this.btLearnMore();
                }

            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super so the superclass sees the view before listeners bind fields to it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, lookups return null until a new view is created.
        contentView_ = null;
        loadingView = null;
    }

    public static KMoviesSetupDoneFragment_.FragmentBuilder_ builder() {
        return new KMoviesSetupDoneFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView; the generic cast is unchecked and
        // fails at the caller if the type is wrong.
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
        // The notifier swap ensures the registration in init_ reaches this fragment's notifier,
        // and the previous notifier is put back afterward; init_ finishes before super.onCreate so
        // app and restored state are set first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // No init() call follows here, unlike the other fragments in this package.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three fields survive recreation; anything else in the superclass starts from
        // its defaults.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // First creation passes null, so nothing is restored; absent keys would read as null or
        // false.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loaded() {
        // Posted with zero delay, so the superclass method runs on a later main-thread message
        // even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesSetupDoneFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Lets background work call loading() without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesSetupDoneFragment_.super.loading();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KMoviesSetupDoneFragment_.FragmentBuilder_, KMoviesSetupDoneFragment>
    {



        @Override
        public KMoviesSetupDoneFragment build() {
            // Creates the subclass so its wiring applies; the argument bundle comes from the
            // builder base class.
            KMoviesSetupDoneFragment_ fragment_ = new KMoviesSetupDoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
