/*
 * Adds lifecycle wiring to KShowTrendFragment: it fills the season and rating bounds from the
 * fragment arguments, restores saved fields, inflates fragment_k_show_trend when the parent
 * supplies no view, and binds loadingView once the view exists. onCreate runs init_ before the
 * parent's onCreate, so those fields are set first. onViewCreated then triggers onViewChanged,
 * which looks up loadingView and calls initViews. loading() and loaded() queue the parent's
 * versions onto the main thread, and FragmentBuilder_ writes the same argument keys that
 * injectFragmentArguments_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewSeason;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KShowTrendFragment_ extends KShowTrendFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; every view lookup goes through it, and it is null before
     * creation and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by the exact Class passed in, so a bean stored under a subclass is not found under its
     * parent class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap< Class<?>, Object>();
    public final static String MAX_RATING_ARG = "maxRating";
    public final static String MIN_RATING_ARG = "minRating";
    public final static String SEASON_ARG = "season";

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for any class never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to its own notifier; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so season, ratings and app are already set when the
        // parent's code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _superResult = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = _superResult;
        // The parent returned no view, so the default layout is inflated without attaching it; the
        // fragment manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_k_show_trend, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged(this), which finds views through contentView_; this works because
        // onCreateView has already stored it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both views means lookups return null after the view is gone, and the fragment
        // stops holding the old view tree.
        contentView_ = null;
        loadingView = null;
    }

    public static KShowTrendFragment_.FragmentBuilder_ builder() {
        return new KShowTrendFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        // Parcels.wrap turns the season into a Parcelable so it can go into the Bundle;
        // restoreSavedInstanceState_ unwraps it under the same key.
        savedInstanceState.putParcelable("season", Parcels.wrap(season));
        savedInstanceState.putSerializable("minRating", minRating);
        savedInstanceState.putSerializable("maxRating", maxRating);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView ));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("season")) {
                // Keys are read only when present, so a missing key leaves the field at whatever
                // value it already had.
                season = Parcels.unwrap(args.getParcelable("season"));
            }
            if (args.containsKey("minRating")) {
                // The builder always stores a Float here, so the cast matches; a null Float passed
                // to the builder comes back as null.
                minRating = ((Float) args.getSerializable("minRating"));
            }
            if (args.containsKey("maxRating")) {
                maxRating = ((Float) args.getSerializable("maxRating"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        // The unchecked cast puts the burden on the caller: a target type that does not match the
        // real view class fails at the caller's assignment.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Runs after injectFragmentArguments_, so saved values replace the argument values; for
        // example, a season restored here overrides the one from the arguments.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        season = Parcels.unwrap(savedInstanceState.getParcelable("season"));
        // A missing key yields null, not 0, because the value is read as a Float object.
        minRating = ((Float) savedInstanceState.getSerializable("minRating"));
        maxRating = ((Float) savedInstanceState.getSerializable("maxRating"));
    }

    @Override
    public void loading() {
        // Queues the parent's loading() on the main thread with no delay, so callers on any thread
        // can use it.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KShowTrendFragment_.super.loading();
                    }
                }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KShowTrendFragment_.super.loaded();
                    }
                }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KShowTrendFragment_.FragmentBuilder_, KShowTrendFragment>
    {


        @Override
        public KShowTrendFragment build() {
            // Builds this subclass rather than the parent, so the lifecycle hooks above run; the
            // caller still receives it as a KShowTrendFragment.
            KShowTrendFragment_ fragment_ = new KShowTrendFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowTrendFragment_.FragmentBuilder_ season(RestNewSeason season) {
            // Calling a setter again with the same key replaces the earlier value in args.
            args.putParcelable("season", Parcels.wrap(season));
            return this;
        }

        public KShowTrendFragment_.FragmentBuilder_ minRating(Float minRating) {
            args.putSerializable("minRating", minRating);
            return this;
        }

        public KShowTrendFragment_.FragmentBuilder_ maxRating(Float maxRating) {
            args.putSerializable("maxRating", maxRating);
            return this;
        }

    }

}
