/*
 * Subclass of ReferralCardView that inflates R.layout.referral_card_view into itself and wires its
 * click handler. Constructors run init_, which sets app and tzIntent before initActivity. build()
 * then calls onFinishInflate, which inflates once and fires the notifier so that onViewChanged
 * attaches the click listener to the cta button.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralCardView_ extends ReferralCardView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs from both build() and the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferralCardView_(Context context) {
        super(context);
        init_();
    }

    public ReferralCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReferralCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views created with new get no onFinishInflate from the framework, so build() calls it to
     * inflate and bind.
     */
    public static ReferralCardView build(Context context) {
        ReferralCardView_ instance = new ReferralCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.referral_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only for the registration and bean setup, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Must be set before cta() runs, since the share step calls tzIntent.shareProfile.
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ReferralCardView build(Context context, AttributeSet attrs) {
        ReferralCardView_ instance = new ReferralCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReferralCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReferralCardView_ instance = new ReferralCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.cta);
        // If the layout has no cta view, no listener is set and the button action never runs.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Qualified this is needed, because inside the anonymous listener a bare this
                    // is the listener.
                    ReferralCardView_.this.cta();
                }
            });
        }
    }

}
