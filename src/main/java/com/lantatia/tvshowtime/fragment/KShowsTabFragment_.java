/*
 * Adds lifecycle wiring to KShowsTabFragment: it reads the tab type from the arguments, sets app,
 * onboardingHelper, the adapter and the default EventBus, restores saved fields, and calls init().
 * After the parent's onCreate it registers with the bus, and it unregisters in onDestroy before
 * the parent's onDestroy. Once the fragment_k_shows_tab view exists, onViewChanged binds
 * loadingView, routes clicks on button_empty_cta to emptyCTA, and calls initViews. loading() and
 * loaded() run the parent's versions on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowsAdapter;
import com.lantatia.tvshowtime.adapter.KShowsAdapter_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowsTabFragment_ extends KShowsTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * The static replaceNotifier in onCreate points registration at this notifier; onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap< Class<?>, Object>();
    public final static String TYPE_ARG = "type";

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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registers after the parent's onCreate and after init_ has set bus; onDestroy undoes it,
        // so registration matches the fragment's create and destroy pair.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        onboardingHelper = OnboardingHelper_.getInstance_(getActivity());
        // The adapter receives this fragment as well as the activity, so it is created here, after
        // the arguments are injected and before init() runs.
        adapter = KShowsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Runs after bus and the adapter are set, so init() can rely on both.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _superResult = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = _superResult;
        if (contentView_ == null) {
            // Inflates the tab layout without attaching it whenever the parent's onCreateView
            // returns null.
            contentView_ = inflater.inflate(R.layout.fragment_k_shows_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which needs contentView_ from onCreateView to find its views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references so lookups return null until the next onCreateView.
        loadingView = null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent tears down, so no bus event reaches the fragment during or
        // after destruction.
        bus.unregister(this);
        super.onDestroy();
    }

    public static KShowsTabFragment_.FragmentBuilder_ builder() {
        return new KShowsTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        // type is not saved here; on re-creation it comes back from the fragment arguments, which
        // init_ reads before restoring saved state.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView ));
        View view_buttonEmptyCTA = ((View) hasViews.internalFindViewById(R.id.button_empty_cta ));
        // The listener is attached only if the inflated layout contains button_empty_cta;
        // otherwise the tap action is never wired.
        if (view_buttonEmptyCTA!= null) {
            view_buttonEmptyCTA.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls emptyCTA on the fragment instance itself, through the outer this.
                    KShowsTabFragment_.this.emptyCTA();
                }

            }
            );
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("type")) {
                // The builder always stores a KShowsAdapter.TYPE under this key, so the cast
                // matches it.
                type = ((KShowsAdapter.TYPE) args.getSerializable("type"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        // Returns null whenever no view has been created.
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
    public void loading() {
        // Sends the parent's loading() to the main-thread queue with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KShowsTabFragment_.super.loading();
                    }
                }, 0);
    }

    @Override
    public void loaded() {
        // Sends the parent's loaded() to the main thread the same way, so the two keep the order
        // in which they were called.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KShowsTabFragment_.super.loaded();
                    }
                }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KShowsTabFragment_.FragmentBuilder_, KShowsTabFragment>
    {


        @Override
        public KShowsTabFragment build() {
            // Returns the subclass so the bus registration, argument injection and view binding
            // above take effect.
            KShowsTabFragment_ fragment_ = new KShowsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowsTabFragment_.FragmentBuilder_ type(KShowsAdapter.TYPE type) {
            // Stored with putSerializable, which matches the getSerializable and cast in
            // injectFragmentArguments_.
            args.putSerializable("type", type);
            return this;
        }

    }

}
