/*
 * Builds the auto-share row by inflating R.layout.auto_share_view into itself and assigning its
 * image and text views to the inherited fields. Constructors run init_ to inject the application
 * and tracking helper and call initBaseView. onFinishInflate inflates once and triggers
 * onViewChanged through the notifier. build calls onFinishInflate so bind can be used right after
 * it returns.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.api.view.HasViews;

public final class AutoShareView_ extends AutoShareView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, from the framework or from build, skips
     * reinflating.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public AutoShareView_(Context context) {
        super(context);
        init_();
    }

    public AutoShareView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AutoShareView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * bind can be called on the returned view straight away, since its fields are already set.
     */
    public static AutoShareView build(Context context) {
        AutoShareView_ instance = new AutoShareView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AutoShareView build(Context context, AttributeSet attrs) {
        AutoShareView_ instance = new AutoShareView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AutoShareView build(Context context, AttributeSet attrs, int defStyle) {
        AutoShareView_ instance = new AutoShareView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers this view with its own notifier and then puts back whatever notifier was
        // current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        initBaseView();
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.auto_share_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves the field null, which bind would then trip over.
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }
}
