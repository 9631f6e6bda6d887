/*
 * Subclass of KGetStartedAddEntityItemView that sets app and trackingHelper, runs initBaseView,
 * and then inflates R.layout.item_get_started_add_entity into itself. All three constructors call
 * init_, so the fields are set before the layout exists. The layout is added on the first
 * onFinishInflate, which the framework calls after XML inflation and each build overload calls
 * directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KGetStartedAddEntityItemView_
        extends KGetStartedAddEntityItemView
        implements HasViews
{

    /**
     * Ensures the item layout is inflated and the notifier fired at most once for each instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KGetStartedAddEntityItemView_(final Context context) {
        super(context);
        init_();
    }

    public static KGetStartedAddEntityItemView build(final Context context) {
        KGetStartedAddEntityItemView_ instance = new KGetStartedAddEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier for the duration of init_, so registrations made here
        // attach to this instance; the old notifier is restored afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Called with app and trackingHelper already assigned but before any child view is
        // inflated.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the layout's top-level views become its children.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_get_started_add_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Used when an AttributeSet is at hand but no inflater; onFinishInflate is called here because
     * nothing else would call it.
     */
    public static KGetStartedAddEntityItemView build(Context context, AttributeSet attrs) {
        KGetStartedAddEntityItemView_ instance = new KGetStartedAddEntityItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KGetStartedAddEntityItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KGetStartedAddEntityItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KGetStartedAddEntityItemView_ instance = new KGetStartedAddEntityItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KGetStartedAddEntityItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
