/*
 * Adds argument injection, state saving, view lookup, dependency setup and event-bus registration
 * to KSearchCustomListEntitiesFragment, using the AndroidAnnotations and Parceler libraries.
 * FragmentBuilder_ puts a custom list and a page type into the arguments bundle. onCreate runs
 * init_, which reads those arguments, fills app, adapter and bus, lets saved state override the
 * arguments and then calls init(). The content view is inflated in onCreateView. onViewCreated
 * then triggers onViewChanged, which looks up loadingView and calls initViews. The bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCustomListSearchPagerAdapter;
import com.lantatia.tvshowtime.adapter.KSearchCustomEntitiesAdapter_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KSearchCustomListEntitiesFragment_ extends KSearchCustomListEntitiesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys match the literal strings used by the builder, injectFragmentArguments_ and
     * onSaveInstanceState.
     */
    public final static String CUSTOM_LIST_ARG = "customList";
    public final static String TYPE_ARG = "type";
    /**
     * Root view of the fragment. While it is null (before onCreateView, after onDestroyView),
     * internalFindViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when it returns one; only when it returns null is the layout
        // inflated, with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_custom_list_entities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier calls onViewChanged on the listener registered in init_, so view lookups
        // happen only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Collects arguments in the inherited args bundle; build() sets that bundle on a new fragment,
     * so the values survive the fragment being recreated.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KSearchCustomListEntitiesFragment>
    {


        @Override
        public KSearchCustomListEntitiesFragment build() {
            KSearchCustomListEntitiesFragment_ fragment_ = new KSearchCustomListEntitiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        
        public FragmentBuilder_ customList(RestEntitiesCustomList customList) {
            // The custom list is stored through Parceler's wrapper, and injectFragmentArguments_
            // unwraps it under the same key.
            args.putParcelable("customList", Parcels.wrap(customList));
            return this;
        }

        public FragmentBuilder_ type(KCustomListSearchPagerAdapter.PAGE type) {
            args.putSerializable("type", type);
            return this;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this fragment's notifier is made the current one, so
        // registerOnViewChangedListener in init_ binds to it; the previous notifier is put back at
        // the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate; the matching unregister is in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references keeps the destroyed view hierarchy from being held until the
        // next onCreateView.
        contentView_ = null;
        loadingView = null;
    }

    /**
     * Arguments are injected before saved state is restored, so a saved type and customList
     * override the arguments; init() runs last so that it sees every injected field.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KSearchCustomEntitiesAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, type and customList keep their defaults unless saved state supplies
        // them.
        if (args_!= null) {
            if (args_.containsKey("type")) {
                type = ((KCustomListSearchPagerAdapter.PAGE) args_.getSerializable("type"));
            }
            if (args_.containsKey("customList")) {
                customList = ((RestEntitiesCustomList) Parcels.unwrap(args_.getParcelable("customList")));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves inherited fields together with type and customList; restoreSavedInstanceState_
        // reads the same keys back.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("type", type);
        outState.putParcelable("customList", Parcels.wrap(customList));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, so the values taken from the arguments stay in place.
        if (savedInstanceState == null) {
            return;
        }
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        type = ((KCustomListSearchPagerAdapter.PAGE) savedInstanceState.getSerializable("type"));
        customList = ((RestEntitiesCustomList) Parcels.unwrap(savedInstanceState.getParcelable("customList")));
    }

    @Override
    public void loading() {
    	// Runs the superclass loading() on the UI thread rather than on the caller's thread; the
    	// empty id and zero delay mean no grouping and no wait.
    	UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchCustomListEntitiesFragment_.super.loading();
            }
        }
        , 0L);
    }

    @Override
    public void loaded() {
    	// Same as loading(): the superclass loaded() is run on the UI thread.
    	UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchCustomListEntitiesFragment_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // loadingView is bound before initViews runs, so initViews can use it.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView));
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    /**
     * Beans keyed by class; putting a second bean for the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

}
