/*
 * Concrete fragment that wires the custom lists screen. It reads the entity, mode and user from
 * its arguments, restores state across recreation, and registers with the event bus for the
 * fragment's whole lifetime. Once the view exists it looks up the loading view and runs the
 * parent's view setup. The call order is onCreate, which injects fields and registers the bus;
 * then onCreateView and onViewCreated, which trigger onViewChanged; and finally onDestroy, which
 * unregisters. loaded and loading are always run on the main thread. The nested FragmentBuilder_
 * builds instances and packs their arguments into the same keys that injectFragmentArguments_
 * reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter;
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestNewUser;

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

public final class KCustomListsFragment_
    extends KCustomListsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by FragmentBuilder_ when writing and injectFragmentArguments_ when
     * reading; changing one side alone would silently drop that field.
     */
    public final static String ENTITY_ARG = "entity";
    public final static String MODE_ARG = "mode";
    public final static String USER_ARG = "user";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment store behind getBean and putBean, keyed by class; getBean returns null for a
     * class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is only set
     * between them.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_ .findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier first makes the listener registration inside init_
        // land on it; the previous notifier is restored at the end, so other components are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so registration has to come after it; it is paired with
        // the unregister in onDestroy.
        bus .register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and saved state is restored afterwards, so values from a
        // recreated fragment override the original arguments; init() runs last, once all fields
        // are set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The adapter gets this fragment as its root fragment, so it is built per fragment
        // instance and not shared.
        adapter = KCustomListsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_ .containsKey(ENTITY_ARG)) {
                entity = ((RestEntity) Parcels.unwrap(args_ .getParcelable(ENTITY_ARG)));
            }
            if (args_ .containsKey(MODE_ARG)) {
                mode = ((KCustomListsAdapter.MODE) args_ .getSerializable(MODE_ARG));
            }
            if (args_ .containsKey(USER_ARG)) {
                user = ((RestNewUser) Parcels.unwrap(args_ .getParcelable(USER_ARG)));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // The keys match those written in onSaveInstanceState. With no saved state, the fields
        // keep the values injected from the arguments.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        entity = ((RestEntity) Parcels.unwrap(savedInstanceState.getParcelable("entity")));
        mode = (KCustomListsAdapter.MODE) savedInstanceState.getSerializable("mode");
        user = ((RestNewUser) Parcels.unwrap(savedInstanceState.getParcelable("user")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_appbar only when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_appbar, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus .unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept alive;
        // internalFindViewById returns null from here on.
        contentView_ = null;
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putParcelable("entity", Parcels.wrap(entity));
        savedInstanceState.putSerializable("mode", mode);
        savedInstanceState.putParcelable("user", Parcels.wrap(user));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The loading view must be found before the init methods run, since they and
        // loading/loaded may use it.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initAppBarToolbar();
        initSystemBars();
        initViews();
        initToolbarMenu();
    }

    @Override
    public void loaded() {
        // Posts the parent implementation to the main thread with no delay, so callers on
        // background threads can signal completion.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCustomListsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCustomListsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's view setup, which lets the lookups in it find
        // views in contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KCustomListsFragment_ .FragmentBuilder_ builder() {
        return new KCustomListsFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KCustomListsFragment_ .FragmentBuilder_, KCustomListsFragment>
    {


        @Override
        public KCustomListsFragment build() {
            KCustomListsFragment_ fragment_ = new KCustomListsFragment_();
            // args is the builder's accumulated bundle; fragments must be created this way for the
            // injected fields to be present.
            fragment_.setArguments(args);
            return fragment_;
        }

        public KCustomListsFragment_ .FragmentBuilder_ entity(RestEntity entity) {
            // The entity is wrapped with Parcels so it can go into the bundle;
            // injectFragmentArguments_ unwraps it with the same key.
            args.putParcelable(ENTITY_ARG, Parcels.wrap(entity));
            return this;
        }

        public KCustomListsFragment_ .FragmentBuilder_ mode(KCustomListsAdapter.MODE mode) {
            args.putSerializable(MODE_ARG, mode);
            return this;
        }

        public KCustomListsFragment_ .FragmentBuilder_ user(RestNewUser user) {
            args.putParcelable(USER_ARG, Parcels.wrap(user));
            return this;
        }

    }

}
