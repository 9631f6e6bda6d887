/*
 * Builds a fragment that sets its helper fields before the base onCreate, uses
 * dialog_fragment_onboarding_success_modal when the base supplies no view, and runs view set-up
 * once onViewCreated has run. onCreate swaps in this fragment's own notifier so that init_
 * registers the fragment with it; onViewCreated later fires that notifier.
 */
package com.lantatia.tvshowtime.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.UserHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the beans in onCreate, inflates dialog_fragment_onboarding_success_modal and runs the
 * base and own view set-up once the view exists.
 */
public final class KWatchlistClearedModal_ extends KWatchlistClearedModal implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(getActivity());
        onboardingHelper = OnboardingHelper_.getInstance_(getActivity());
        userHelper = UserHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping before init_ makes its static registration land in this fragment's notifier;
        // restoring after super.onCreate gives back the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the helpers are set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // A view from the base wins; attachToRoot is false because the fragment manager adds
            // the view to container itself.
            contentView_ = inflater.inflate(R.layout.dialog_fragment_onboarding_success_modal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups after the view is gone return null instead of reaching a stale view.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, so onViewChanged sees the finished view held in
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The base class's set-up runs before this class's own.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        initModalViews();
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView; the cast is unchecked, so asking for
        // the wrong view type fails with ClassCastException where the caller assigns the result.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KWatchlistClearedModal> {

        @Override
        public KWatchlistClearedModal build() {
            // Builds the subclass so the wiring above runs; arguments collected on the builder
            // become the fragment's arguments.
            KWatchlistClearedModal_ fragment_ = new KWatchlistClearedModal_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
