/*
 * Creates the score view for an entity. Every constructor assigns the app and tracking fields and
 * calls initBaseView. onFinishInflate inflates entity_score_view into this view once, using a
 * fully qualified resource class, and notifies this view's notifier. The build factories return
 * instances that are already inflated. An XML-declared view is inflated when the framework calls
 * onFinishInflate. This class registers no listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityScoreView_
    extends KEntityScoreView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityScoreView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityScoreView build(Context context) {
        KEntityScoreView_ instance = new KEntityScoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // initBaseView sees the assigned fields but no child views yet. The notifier swap is
        // undone at the end so it cannot leak into other views.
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
        // Only the first call inflates; every call still reaches the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.entity_score_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Attribute-set variant of build; the returned instance is already inflated.
     */
    public static KEntityScoreView build(Context context, AttributeSet attrs) {
        KEntityScoreView_ instance = new KEntityScoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Constructor for XML inflation. Children arrive only after onFinishInflate.
     */
    public KEntityScoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Three-argument variant; defStyle passes straight through to the superclass constructor.
     */
    public static KEntityScoreView build(Context context, AttributeSet attrs, int defStyle) {
        KEntityScoreView_ instance = new KEntityScoreView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KEntityScoreView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
