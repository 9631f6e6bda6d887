/*
 * Extends the search tab fragment with the setup its base class relies on. Before the base
 * onCreate runs, it fills fields from the creation arguments and any saved state, looks up the
 * app, the search adapter, the Facebook and Twitter helpers and the default EventBus, and then
 * calls init(). Once the view exists, onViewCreated triggers onViewChanged, which finds the
 * loading view and calls initViews(). The fragment is subscribed to the bus from onCreate until
 * onDestroy, and loading() and loaded() are handed to the main thread. FragmentBuilder_ packs
 * page, type and preselected ids into the arguments Bundle that init_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KSearchAdapter_;
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KSearchTabFragment_
    extends KSearchTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The builder writes these keys and injectFragmentArguments_ reads them, so renaming one side
     * alone silently drops the value.
     */
    public final static String INITIALLY_SELECTED_IDS_ARG = "initiallySelectedIds";
    public final static String PAGE_ARG = "page";
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one object per class key; a second put for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public<T> T getBean(Class<T> clazz) {
        // The cast is unchecked, and the result is null when nothing was put for the class.
        return ((T) beans_ .get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @SuppressWarnings("all")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so a lookup outside
        // the view's lifetime gives null instead of throwing.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the listener registration inside init_ lands
        // in it, and puts the previous notifier back afterwards.
        OnViewChangedNotifier onViewChangedNotifierPrevious = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base class already sees injected arguments, restored
        // state and the bus.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus was assigned in init_, so it is non-null here; the matching unregister is in
        // onDestroy.
        bus .register(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPrevious);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. The layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_k_search_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus .unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, so view lookups happen only after the content view
        // exists.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not kept alive by the fragment.
        contentView_ = null;
        loadingView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are injected first and saved state is restored after, so on recreation saved
     * values overwrite argument values for the same field. For example, type A from the arguments
     * and a saved type B leaves B.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KSearchAdapter_.getInstance_(getActivity(), this);
        facebookUtil = FacebookUtil_.getInstance_(getActivity());
        twitterUtil = TwitterUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void loading() {
        // Posts the base implementation to the main thread with zero delay, so callers on worker
        // threads can still toggle the loading view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchTabFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchTabFragment_.super.loaded();
            }

        }, 0);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite fields, so a fragment built without arguments keeps
        // its field defaults.
        if (args_!= null) {
            if (args_ .containsKey(PAGE_ARG)) {
                page = ((KSearchPagerAdapter.PAGE) args_ .getSerializable(PAGE_ARG));
            }
            if (args_ .containsKey(TYPE_ARG)) {
                type = ((KSetupEntities.TYPE) args_ .getSerializable(TYPE_ARG));
            }
            if (args_ .containsKey(INITIALLY_SELECTED_IDS_ARG)) {
                initiallySelectedIds = args_ .getStringArrayList(INITIALLY_SELECTED_IDS_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those in restoreSavedInstanceState_. page is not saved here, so on
        // recreation it comes only from the retained arguments.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("type", type);
        outState.putStringArrayList("initiallySelectedIds", initiallySelectedIds);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The Bundle is null on first creation, when there is nothing to restore.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        // Bundle.getBoolean gives false for a missing key.
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        type = ((KSetupEntities.TYPE) savedInstanceState.getSerializable("type"));
        initiallySelectedIds = savedInstanceState.getStringArrayList("initiallySelectedIds");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The result is null if the inflated layout has no view with this id.
        loadingView = hasViews.internalFindViewById(R.id.loadingActivity);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KSearchTabFragment_ .FragmentBuilder_ , KSearchTabFragment>
    {


        @Override
        public KSearchTabFragment build() {
            KSearchTabFragment_ fragment_ = new KSearchTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one value under its key and returns the builder for chaining, as in
         * builder().page(p).type(t).build().
         */
        public KSearchTabFragment_ .FragmentBuilder_ page(KSearchPagerAdapter.PAGE page) {
            args.putSerializable(PAGE_ARG, page);
            return this;
        }

        public KSearchTabFragment_ .FragmentBuilder_ type(KSetupEntities.TYPE type) {
            args.putSerializable(TYPE_ARG, type);
            return this;
        }

        public KSearchTabFragment_ .FragmentBuilder_ initiallySelectedIds(ArrayList<String> initiallySelectedIds) {
            args.putStringArrayList(INITIALLY_SELECTED_IDS_ARG, initiallySelectedIds);
            return this;
        }

    }

}
