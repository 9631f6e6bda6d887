/*
 * Creates the reason-images view. Each of the three constructors fills the app and tracking fields
 * and runs initBaseView before any child view exists. onFinishInflate then inflates
 * entity_reason_images_view into this view once. A layout-inflated instance gets that call from
 * the framework, while the three build factories call it themselves. This class registers no
 * listener, so inflation notifies the notifier without triggering a setup callback here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityReasonImagesView_
    extends KEntityReasonImagesView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityReasonImagesView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityReasonImagesView build(Context context) {
        KEntityReasonImagesView_ instance = new KEntityReasonImagesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Fields are set before initBaseView so it can read them. The saved notifier is restored
        // so surrounding views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Inflate only on the first call; the super call below runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_reason_images_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * For code that has an attribute set but no inflater; it inflates immediately rather than
     * waiting for the framework.
     */
    public static KEntityReasonImagesView build(Context context, AttributeSet attrs) {
        KEntityReasonImagesView_ instance = new KEntityReasonImagesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Used when the view appears in an XML layout. init_ runs here, and inflation happens later in
     * onFinishInflate.
     */
    public KEntityReasonImagesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KEntityReasonImagesView build(Context context, AttributeSet attrs, int defStyle) {
        KEntityReasonImagesView_ instance = new KEntityReasonImagesView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KEntityReasonImagesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
