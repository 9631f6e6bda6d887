/*
 * Inflates onboarding_search_header_view into an OnboardingSearchMovieHeaderView and binds
 * headerText. Each constructor runs init_, which sets the app and tracking helper and calls
 * initBaseView while this instance's notifier is current, so its listener registration lands
 * there. onFinishInflate adds the layout once and fires the notifier, and onViewChanged then looks
 * up headerText. The build methods call onFinishInflate themselves, because views made in code do
 * not get that call from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingSearchMovieHeaderView_
    extends OnboardingSearchMovieHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from adding a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OnboardingSearchMovieHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static OnboardingSearchMovieHeaderView build(Context context) {
        OnboardingSearchMovieHeaderView_ view = new OnboardingSearchMovieHeaderView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        // Putting the previous notifier back leaves any enclosing view's registrations going where
        // they did before.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.onboarding_search_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every onFinishInflate, whether or not this call inflated.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerText = ((TextView) hasViews.internalFindViewById(R.id.headerText));
    }

    public static OnboardingSearchMovieHeaderView build(Context context, AttributeSet attrs) {
        OnboardingSearchMovieHeaderView_ view = new OnboardingSearchMovieHeaderView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public OnboardingSearchMovieHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OnboardingSearchMovieHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        OnboardingSearchMovieHeaderView_ view = new OnboardingSearchMovieHeaderView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public OnboardingSearchMovieHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
