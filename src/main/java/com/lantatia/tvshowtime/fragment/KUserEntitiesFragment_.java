/*
 * Adds lifecycle wiring to KUserEntitiesFragment: it reads the filters, user fields, filter type
 * and flags from the arguments, sets the adapters, helpers and default EventBus, restores saved
 * fields, and calls init(), all before the parent's onCreate. It registers with the bus after
 * onCreate and unregisters in onDestroy. Once the fragment_appbar_filterable view exists,
 * onViewChanged binds loadingView and sets up the toolbar, system bars, filters bar and then the
 * main views, in that order. loading() and loaded() run the parent's versions on the main thread,
 * and FragmentBuilder_ writes the argument keys that are read back here.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KActiveFiltersAdapter_;
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter;
import com.lantatia.tvshowtime.adapter.KUserEntitiesAdapter_;
import com.lantatia.tvshowtime.helper.KCustomMenuHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KUserEntitiesFragment_ extends KUserEntitiesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by exact class; getBean returns null for a class that was never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap< Class<?>, Object>();
    /**
     * These key constants match the literal keys used by the builder and by
     * injectFragmentArguments_; a key changed in one place and not the others makes that argument
     * silently disappear.
     */
    public final static String ALL_MOVIES_ARG = "allMovies";
    public final static String ALL_SHOWS_ARG = "allShows";
    public final static String FILTERS_ARG = "filters";
    public final static String TYPE_ARG = "type";
    public final static String USER_ID_ARG = "userId";
    public final static String USER_NAME_ARG = "userName";
    public final static String WITH_FILTERS_BAR_ARG = "withFiltersBar";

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
        // Makes this fragment's notifier current so the registration in init_ attaches to it, then
        // restores the previous one after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Both adapters and the menu helper receive this fragment, so they are created only after
        // the arguments are injected, giving them access to filters, type and user fields.
        activeFiltersAdapter = KActiveFiltersAdapter_.getInstance_(getActivity(), this);
        adapter = KUserEntitiesAdapter_.getInstance_(getActivity(), this);
        customMenuHelper = KCustomMenuHelper_.getInstance_(getActivity(), this);
        msUtils = KMicroServicesUtils_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        // Runs after argument injection, so it replaces screenName, autoTrack and mRefresh but
        // leaves every argument-backed field as it is.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs last, once every bean, argument and the bus are set.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _superResult = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = _superResult;
        if (contentView_ == null) {
            // Inflates the app-bar layout without attaching it when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_appbar_filterable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which needs contentView_ set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references so later lookups return null.
        loadingView = null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's onDestroy, matching the registration made after the
        // parent's onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static KUserEntitiesFragment_.FragmentBuilder_ builder() {
        return new KUserEntitiesFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        // Only these three fields are saved; the argument-backed fields come back from the
        // arguments when the fragment is re-created.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView ));
        // Toolbar, system bars and the filters bar are set up before initViews, so initViews can
        // rely on them.
        initAppBarToolbar();
        initSystemBars();
        initFiltersBarView();
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("filters")) {
                // Parcels.unwrap reverses the wrap in the builder's filters setter, giving back
                // the List of section filters.
                filters = Parcels.unwrap(args.getParcelable("filters"));
            }
            if (args.containsKey("userId")) {
                // Read as a Serializable Integer rather than an int, so a null userId passed to
                // the builder stays null here.
                userId = ((Integer) args.getSerializable("userId"));
            }
            if (args.containsKey("userName")) {
                userName = args.getString("userName");
            }
            if (args.containsKey("type")) {
                type = ((KEntitiesFiltersAdapter.FILTER_TYPE) args.getSerializable("type"));
            }
            if (args.containsKey("withFiltersBar")) {
                // Each boolean is set only when its key is present; otherwise the field keeps
                // whatever value it already had.
                withFiltersBar = args.getBoolean("withFiltersBar");
            }
            if (args.containsKey("allShows")) {
                allShows = args.getBoolean("allShows");
            }
            if (args.containsKey("allMovies")) {
                allMovies = args.getBoolean("allMovies");
            }
        }
    }

    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        // Returns null when no content view exists, for example after onDestroyView.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KUserEntitiesFragment_.super.loaded();
                    }
                }, 0);
    }

    @Override
    public void loading() {
        // Posts the parent's loading() to the main thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KUserEntitiesFragment_.super.loading();
                    }
                }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KUserEntitiesFragment_.FragmentBuilder_, KUserEntitiesFragment>
    {


        @Override
        public KUserEntitiesFragment build() {
            // Creates the subclass so the wiring above runs, then attaches the accumulated
            // arguments.
            KUserEntitiesFragment_ fragment_ = new KUserEntitiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
            // The list is wrapped into a Parcelable by Parceler so it can go into the Bundle.
            args.putParcelable("filters", Parcels.wrap(filters));
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ userId(Integer userId) {
            // Uses putSerializable because userId is a nullable Integer.
            args.putSerializable("userId", userId);
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ userName(String userName) {
            args.putString("userName", userName);
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ type(KEntitiesFiltersAdapter.FILTER_TYPE type) {
            args.putSerializable("type", type);
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ withFiltersBar(boolean withFiltersBar) {
            // Each setter returns this so calls can be chained before build(); setting the same
            // flag twice keeps the last value.
            args.putBoolean("withFiltersBar", withFiltersBar);
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ allShows(boolean allShows) {
            args.putBoolean("allShows", allShows);
            return this;
        }

        public KUserEntitiesFragment_.FragmentBuilder_ allMovies(boolean allMovies) {
            args.putBoolean("allMovies", allMovies);
            return this;
        }

    }

}
