/*
 * Confirmation modal subclass that fills its app and tracking fields and inflates its layout into
 * itself. Every constructor runs init_, which registers this object on its own notifier. The
 * layout is inflated at most once, in onFinishInflate, which then notifies that notifier so
 * onViewChanged calls initViews. The build factories construct and immediately call
 * onFinishInflate, so a view made in code ends in the same state as one inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowDislikedConfirmationModal_ extends KShowDislikedConfirmationModal implements HasViews, OnViewChangedListener
{
    /**
     * Set on the first onFinishInflate call; later calls skip inflation and notification and only
     * reach the superclass method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowDislikedConfirmationModal_(Context context) {
        super(context);
        init_();
    }

    public static KShowDislikedConfirmationModal build(Context context) {
        KShowDislikedConfirmationModal_ instance = new KShowDislikedConfirmationModal_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static current notifier is swapped for this instance's one so the registration below
        // attaches to it. The previous notifier is put back at the end, so whatever notifier the
        // caller had active is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.confirmation_modal_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static KShowDislikedConfirmationModal build(Context context, AttributeSet attrs) {
        KShowDislikedConfirmationModal_ instance = new KShowDislikedConfirmationModal_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KShowDislikedConfirmationModal_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KShowDislikedConfirmationModal build(Context context, AttributeSet attrs, int defStyle) {
        KShowDislikedConfirmationModal_ instance = new KShowDislikedConfirmationModal_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KShowDislikedConfirmationModal_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
