/*
 * Builds an NbView whose one TextView, nb, comes from the nb_view layout. Each constructor calls
 * init_, which sets app and trackingHelper and runs initBaseView while this instance's notifier is
 * current. onFinishInflate then inflates the layout once and fires that notifier, whose listener,
 * this view, looks nb up. Until onFinishInflate has run, nb stays null, so a view made with new
 * must go through build or call onFinishInflate itself.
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

public final class NbView_
    extends NbView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call does not add the layout to this group
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NbView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code do not get the framework's onFinishInflate call, so build makes it
     * here to inflate and bind nb before returning.
     */
    public static NbView build(Context context) {
        NbView_ view = new NbView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The listener registration goes to whichever notifier is current, so this instance's
        // notifier is swapped in first and the previous one is restored at the end.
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
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.nb_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nb = ((TextView) hasViews.internalFindViewById(R.id.nb));
    }

    public static NbView build(Context context, AttributeSet attrs) {
        NbView_ view = new NbView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public NbView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NbView build(Context context, AttributeSet attrs, int defStyle) {
        NbView_ view = new NbView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public NbView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
