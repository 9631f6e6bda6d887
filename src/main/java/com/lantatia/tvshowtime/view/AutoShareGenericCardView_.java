/*
 * Builds the generic auto-share card by inflating R.layout.auto_share_generic_card_view into
 * itself and hooking its cta view to the cta method. Constructors run init_, which injects the
 * application and tracking helper before initBaseView. onFinishInflate inflates once and fires the
 * notifier, which calls onViewChanged to set the click listener. The build methods call
 * onFinishInflate so cards created in code are ready at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;

import org.androidannotations.api.view.HasViews;

public final class AutoShareGenericCardView_ extends AutoShareGenericCardView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Ensures the layout is inflated and the listener set only once, whichever of build or the
     * framework calls onFinishInflate first.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public AutoShareGenericCardView_(Context context) {
        super(context);
        init_();
    }

    public AutoShareGenericCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AutoShareGenericCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns the card already inflated and with its click bound.
     */
    public static AutoShareGenericCardView build(Context context) {
        AutoShareGenericCardView_ instance = new AutoShareGenericCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AutoShareGenericCardView build(Context context, AttributeSet attrs) {
        AutoShareGenericCardView_ instance = new AutoShareGenericCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AutoShareGenericCardView build(Context context, AttributeSet attrs, int defStyle) {
        AutoShareGenericCardView_ instance = new AutoShareGenericCardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier current while registering, then restores the previous one at
        // the end.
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
            // Inflating into this attaches the layout's children to this view, so
            // internalFindViewById can reach them.
            inflate(getContext(), R.layout.auto_share_generic_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_cta = hasViews.internalFindViewById(R.id.cta);
        // Without a cta view in the layout no listener is set and the click does nothing.
        if (view_cta!= null) {
            view_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoShareGenericCardView_.this.cta();
                }
            });
        }
    }
}
