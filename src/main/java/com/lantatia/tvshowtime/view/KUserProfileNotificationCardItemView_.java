/*
 * Builds a notification card view from item_user_profile_card_notification, whose dismiss button
 * calls the parent's btDismiss(). The constructor fills app, trackingHelper and bus and runs
 * initBaseView() while this view's own notifier is active, and this view registers itself as a
 * listener on that notifier. onFinishInflate() then inflates the layout once and notifies, which
 * reaches onViewChanged() and wires the click. Callers creating the view in code use build(),
 * which runs that inflation step straight away.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserProfileNotificationCardItemView_
    extends KUserProfileNotificationCardItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so that if both build() and the framework call onFinishInflate(),
     * the layout is not added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileNotificationCardItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileNotificationCardItemView build(Context context) {
        KUserProfileNotificationCardItemView_ instance = new KUserProfileNotificationCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_user_profile_card_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered on this view's own notifier, which is the current one at this point, so
        // onViewChanged() fires when this view inflates.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // app, trackingHelper and bus are assigned before initBaseView(), so initBaseView() may use them. Child
        // views do not exist yet at that point.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no btDismiss, in which case no listener is set.
        View btDismissView = hasViews.internalFindViewById(R.id.btDismiss);
        if (btDismissView != null) {
            btDismissView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btDismiss();
                }

            }
            );
        }
    }

}
