/*
 * Subclass of SimpleShowItemView that inflates R.layout.item_simple_show and resolves entityPoster
 * and showName. init_ injects the application and tracking singletons and calls initBaseView while
 * this view's notifier is current. onFinishInflate inflates the layout once and fires that
 * notifier, which leads to onViewChanged binding the two fields.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleShowItemView_ extends SimpleShowItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding happen once, whether onFinishInflate comes from build or from
     * the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The only way to get an inflated instance from code, because the single constructor does not
     * inflate. Calling onFinishInflate here binds entityPoster and showName before bind can use
     * them.
     */
    public static SimpleShowItemView build(Context context) {
        SimpleShowItemView_ instance = new SimpleShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Children are inflated and bound before super.onFinishInflate runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_simple_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current while this view registers as its listener, then
        // the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a child of the wrong type throws
        // ClassCastException.
        entityPoster = ((ImageView) hasViews.internalFindViewById(R.id.entityPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
    }

}
