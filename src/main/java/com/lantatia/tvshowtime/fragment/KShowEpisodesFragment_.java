/*
 * Prepares the show episodes tab before its base class starts. init_ reads showId and newShow from
 * the arguments, restores saved screen state, assigns the app, the episodes adapter, the tracking
 * helper and the default EventBus, and calls init(). The fragment then registers on the bus in
 * onCreate and unregisters in onDestroy. After onViewCreated, onViewChanged binds the loading view
 * and calls initViews(). loading() and loaded() are moved to the main thread, and FragmentBuilder_
 * produces the arguments Bundle read here.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter_;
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
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KShowEpisodesFragment_
    extends KShowEpisodesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The same strings are used by the builder setters and by injectFragmentArguments_.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String NEW_SHOW_ARG = "newShow";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one object per class key for getBean and putBean; putting a class again replaces the
     * earlier object.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public<T> T getBean(Class<T> clazz) {
        // Returns null when the class was never put; the cast is unchecked.
        return ((T) beans_ .get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @SuppressWarnings("all")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives null while there is no content view, that is, before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Points registration at this fragment's notifier for the duration of init_, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier onViewChangedNotifierPrevious = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate so arguments, saved state and collaborators are already in
        // the fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registers after init_ has assigned bus; it stays subscribed until onDestroy unregisters
        // it.
        bus .register(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPrevious);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class view if one is returned, otherwise inflates the episodes layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_k_show_episodes_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        bus .unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so the loading view lookup and initViews() run only once a view
        // exists.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view so later lookups return null.
        contentView_ = null;
        loadingView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments come first and saved state second, so after recreation a saved showId of 7
     * replaces an argument value of 5.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KShowEpisodesTabAdapter_.getInstance_(getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void loading() {
        // Runs the base loading() on the main thread with zero delay, whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowEpisodesFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        // Same hand-off for loaded(), so the two calls are queued in the order they are made.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowEpisodesFragment_.super.loaded();
            }

        }, 0);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each field is overwritten only if its key is present, which keeps the default for
            // keys the builder never set.
            if (args_ .containsKey(SHOW_ID_ARG)) {
                showId = args_ .getInt(SHOW_ID_ARG);
            }
            if (args_ .containsKey(NEW_SHOW_ARG)) {
                // Parcels.unwrap restores the RestNewTvShow stored by the builder's newShow
                // setter.
                newShow = Parcels.unwrap(args_ .getParcelable(NEW_SHOW_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        // These keys mirror those read in restoreSavedInstanceState_.
        outState.putInt("showId", showId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // No saved state exists on first creation, so the fields keep their argument or default
        // values.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Bundle.getInt gives 0 when the key is absent.
        showId = savedInstanceState.getInt("showId");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the episodes layout has no view with this id.
        loadingView = hasViews.internalFindViewById(R.id.loadingActivity);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KShowEpisodesFragment_ .FragmentBuilder_ , KShowEpisodesFragment>
    {


        @Override
        public KShowEpisodesFragment build() {
            // Instantiates the subclass so the setup in init_ takes place, with arguments attached
            // before the fragment is added.
            KShowEpisodesFragment_ fragment_ = new KShowEpisodesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowEpisodesFragment_ .FragmentBuilder_ showId(int showId) {
            // Setters return the builder, so calls chain as
            // builder().showId(id).newShow(s).build().
            args.putInt(SHOW_ID_ARG, showId);
            return this;
        }

        public KShowEpisodesFragment_ .FragmentBuilder_ newShow(RestNewTvShow newShow) {
            args.putParcelable(NEW_SHOW_ARG, Parcels.wrap(newShow));
            return this;
        }

    }

}
