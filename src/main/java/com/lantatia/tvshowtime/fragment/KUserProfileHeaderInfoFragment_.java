/*
 * Wires the profile info header fragment into its lifecycle. The builder stores a Parceler-wrapped
 * RestNewUser, and onCreate reads it, sets the application field and restores the saved
 * screenName, autoTrack and mRefresh before the parent's onCreate runs. Once the view exists, the
 * fragment's own notifier calls onViewChanged, which here only looks up the loading view and does
 * not call initViews. loading and loaded are moved onto the main thread.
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

public final class KUserProfileHeaderInfoFragment_
    extends KUserProfileHeaderInfoFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * The builder writes the same literal, and injectFragmentArguments_ reads under this key.
     */
    public final static String NEW_USER_ARG = "newUser";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class bean storage; a repeated putBean for a class overwrites the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static KUserProfileHeaderInfoFragment_.FragmentBuilder_ builder() {
        return new KUserProfileHeaderInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration made in init_ goes to this fragment's notifier; the old one is restored
        // once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so the parent's onCreate sees injected and restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The argument is injected before saved state; the bundle restores only the three saved
        // fields.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(NEW_USER_ARG)) {
                // Unwraps what the builder's newUser wrapped; nothing changes when the key is
                // absent.
                newUser = Parcels.unwrap(args.getParcelable(NEW_USER_ARG));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it, and only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_profile_header_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so lookups after view destruction return null.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those in restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // No bundle on first creation; the fields keep their values.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public <T extends View >T internalFindViewById(int id) {
        // Null outside the span from onCreateView to onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the loading view is resolved here; it is null if the id is not in this layout.
        loadingView = hasViews.internalFindViewById(2131362965);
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
        // Zero-delay post so the parent's method always runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderInfoFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderInfoFragment_.super.loading();
            }

        }
        , 0);
    }

    /**
     * Builds the arguments bundle handed to a new instance in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<KUserProfileHeaderInfoFragment_.FragmentBuilder_, KUserProfileHeaderInfoFragment>
    {


        public KUserProfileHeaderInfoFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            args.putParcelable("newUser", Parcels.wrap(newUser));
            return this;
        }

        @Override
        public KUserProfileHeaderInfoFragment build() {
            // The subclass is the one created, so argument injection and view lookup run for
            // fragments made here.
            KUserProfileHeaderInfoFragment_ fragment_ = new KUserProfileHeaderInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
