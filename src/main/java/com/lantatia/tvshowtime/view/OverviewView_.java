/*
 * Builds the overview panel from the overview_view_fragment layout and binds its six child fields
 * by id once the layout is inflated. Unlike the row views, its constructor takes an AttributeSet,
 * the form the framework uses when a view is declared in XML. There, the framework's call to
 * onFinishInflate triggers the one-time inflation; build covers views created from code.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverviewView_ extends OverviewView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverviewView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Constructs the view and forces inflation, so the fields of the returned view are ready for
     * bind.
     */
    public static OverviewView build(Context context, AttributeSet attrs) {
        OverviewView_ instance = new OverviewView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation, which would add another copy of the layout's children
        // to this view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.overview_view_fragment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration must happen while this instance's notifier is current, so the previous notifier
     * is restored only afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // overviewLayout, score and mostFelt are plain View fields, so the generic lookup assigns
        // them without a cast.
        overviewLayout = hasViews.internalFindViewById(R.id.overviewLayout);
        overviewText = ((TextView) hasViews.internalFindViewById(R.id.overviewText));
        score = hasViews.internalFindViewById(R.id.score);
        mostFeltIcon = ((ImageView) hasViews.internalFindViewById(R.id.mostFeltIcon));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.scoreText));
        mostFelt = hasViews.internalFindViewById(R.id.mostFelt);
    }

}
