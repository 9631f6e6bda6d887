/*
 * Sets up the show review fragment around its base class. init_ reads the show and its position
 * from the arguments, then restores any saved values, which take precedence, and assigns the app
 * and the tracking helper. This all happens before the base onCreate runs. When the view is
 * created, onViewChanged binds the loading view and runs initViews(). loading() and loaded() are
 * forwarded to the main thread. The show travels through both the arguments and the saved state as
 * a Parceler wrapper.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KShowReviewFragment_
    extends KShowReviewFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys written by the builder's show and position setters and read back in
     * injectFragmentArguments_.
     */
    public final static String SHOW_ARG = "show";
    public final static String POSITION_ARG = "position";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One object per class key for getBean and putBean; a later put for the same class overwrites
     * the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public<T> T getBean(Class<T> clazz) {
        // Returns null for an unknown class; the cast is unchecked.
        return ((T) beans_ .get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @SuppressWarnings("all")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null without a content view, that is, before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, restoring the
        // previous notifier after the base onCreate.
        OnViewChangedNotifier onViewChangedNotifierPrevious = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Called before super.onCreate so show, position and collaborators are set when the base
        // class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPrevious);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the base class view when provided, otherwise inflates the review layout with
        // attachToRoot false, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_k_show_review, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches onViewChanged once the content view exists, so lookups find real views.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById yields null and the old loading view is no longer
        // referenced.
        contentView_ = null;
        loadingView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Saved state is restored after the arguments, so on recreation a saved position of 3 replaces
     * an argument position of 0.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void loading() {
        // Moves the base loading() onto the main thread with zero delay so any thread may call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowReviewFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowReviewFragment_.super.loaded();
            }

        }, 0);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Fields are overwritten only for keys that exist, so a missing position keeps the
            // field default rather than Bundle's 0.
            if (args_ .containsKey(SHOW_ARG)) {
                // Unwraps the Parceler wrapper into a RestNewTvShow.
                show = Parcels.unwrap(args_ .getParcelable(SHOW_ARG));
            }
            if (args_ .containsKey(POSITION_ARG)) {
                position = args_ .getInt(POSITION_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        // The show is wrapped again so it fits in the Bundle, and is unwrapped under the same key
        // in restoreSavedInstanceState_.
        outState.putParcelable("show", Parcels.wrap(show));
        outState.putInt("position", position);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Returns early on first creation, when there is no saved Bundle.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        show = Parcels.unwrap(savedInstanceState.getParcelable("show"));
        // Bundle.getInt gives 0 if the key is absent.
        position = savedInstanceState.getInt("position");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the review layout has no view with this id.
        loadingView = hasViews.internalFindViewById(R.id.loadingActivity);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KShowReviewFragment_ .FragmentBuilder_ , KShowReviewFragment>
    {


        @Override
        public KShowReviewFragment build() {
            // Creates the subclass so init_ runs, and sets the arguments before the fragment is
            // attached.
            KShowReviewFragment_ fragment_ = new KShowReviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowReviewFragment_ .FragmentBuilder_ show(RestNewTvShow show) {
            // Stores the show as a Parcelable wrapper and returns the builder for chaining, as in
            // builder().show(s).position(2).build().
            args.putParcelable(SHOW_ARG, Parcels.wrap(show));
            return this;
        }

        public KShowReviewFragment_ .FragmentBuilder_ position(int position) {
            args.putInt(POSITION_ARG, position);
            return this;
        }

    }

}
