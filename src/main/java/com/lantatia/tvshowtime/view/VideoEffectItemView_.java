/*
 * Builds the video effect cell. It inflates item_video_effect into itself and finds effectName.
 * init_ sets bus to the default EventBus, then app and trackingHelper, and runs initBaseView while
 * this view's notifier is current. The fields are filled once onFinishInflate runs, which build()
 * does before returning.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates R.layout.item_video_effect into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class VideoEffectItemView_
    extends VideoEffectItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoEffectItemView_(Context context) {
        super(context);
        // init_ follows the superclass constructor, so bus is still null until this line.
        init_();
    }

    public VideoEffectItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VideoEffectItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VideoEffectItemView build(Context context) {
        VideoEffectItemView_ instance = new VideoEffectItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static VideoEffectItemView build(Context context, AttributeSet attrs) {
        VideoEffectItemView_ instance = new VideoEffectItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VideoEffectItemView build(Context context, AttributeSet attrs, int defStyle) {
        VideoEffectItemView_ instance = new VideoEffectItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children become direct descendants of this view, where onViewChanged
            // searches for them.
            inflate(getContext(), R.layout.item_video_effect, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Clicks post to this process-wide default bus, so any subscriber registered there
        // receives the EffectSelectedEvent.
        bus = EventBus.getDefault();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // initBaseView runs last among the assignments, after app and trackingHelper have been
        // set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to the caller's expected type. A mismatch surfaces as
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks effectName, the field stays null and bind would throw when setting
        // the label.
        effectName = ((TextView) hasViews.internalFindViewById(R.id.effectName));
    }

}
