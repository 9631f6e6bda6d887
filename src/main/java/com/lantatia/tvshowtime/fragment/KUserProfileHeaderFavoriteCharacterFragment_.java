/*
 * Wires the favorite-character profile header fragment into its lifecycle. The builder stores a
 * Parceler-wrapped RestNewUser, and onCreate reads it back, sets the application field and
 * restores the saved screenName, autoTrack and mRefresh before the parent's onCreate. The
 * fragment's own notifier is current only for that call, so the listener it registers receives the
 * view-created event. onViewChanged then finds the loading view and runs initViews, while loading
 * and loaded are moved onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KUserProfileHeaderFavoriteCharacterFragment_
    extends KUserProfileHeaderFavoriteCharacterFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Read in injectFragmentArguments_ and written as the same literal by the builder; the two
     * must not drift apart.
     */
    public final static String NEW_USER_ARG = "newUser";
    private View contentView_;
    /**
     * Receives the registration made in init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class; getBean on a class never stored returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static KUserProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_ builder() {
        return new KUserProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier afterwards keeps registrations from other components off
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ comes first, so the parent's onCreate already sees newUser, app and restored
        // state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Done after argument injection; it touches only the three saved fields, so newUser always
        // comes from the arguments.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(NEW_USER_ARG)) {
                // Parcels.unwrap undoes the builder's Parcels.wrap; a missing key leaves newUser
                // as it was.
                newUser = Parcels.unwrap(args.getParcelable(NEW_USER_ARG));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout, without attaching it, only when the parent builds no
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_profile_header_favorite_character, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Reset here so internalFindViewById returns null once the view is gone.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that restoreSavedInstanceState_ reads.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // First creation passes null, and the fields are then left untouched.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        // A key missing from the bundle reads back as false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public <T extends View >T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent's onViewCreated, so the listener sees a fully set-up view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup may return null if the id is missing; initViews runs only after loadingView
        // has been assigned.
        loadingView = hasViews.internalFindViewById(2131362965);
        initViews();
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void loaded() {
        // Posted to the main thread with zero delay so any thread can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderFavoriteCharacterFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderFavoriteCharacterFragment_.super.loading();
            }

        }
        , 0);
    }

    /**
     * Holds the arguments bundle until build attaches it to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<KUserProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_, KUserProfileHeaderFavoriteCharacterFragment>
    {


        public KUserProfileHeaderFavoriteCharacterFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            args.putParcelable("newUser", Parcels.wrap(newUser));
            return this;
        }

        @Override
        public KUserProfileHeaderFavoriteCharacterFragment build() {
            // The subclass is the one created, so the wiring above takes effect.
            KUserProfileHeaderFavoriteCharacterFragment_ fragment_ = new KUserProfileHeaderFavoriteCharacterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
