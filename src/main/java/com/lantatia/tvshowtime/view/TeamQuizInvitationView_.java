/*
 * Subclass of TeamQuizInvitationView that inflates its layout and fills the annotated fields. Each
 * constructor calls `init_`, which installs this instance's change notifier as the current one.
 * With it installed, `init_` registers this view as a listener, sets the app and tracking helper
 * and calls `initBaseView`. The `build` factories construct an instance and then call
 * `onFinishInflate`. That inflates the layout once and notifies the listener, so `onViewChanged`
 * looks up the image and text views before `bind` can use them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamQuizInvitationView_ extends TeamQuizInvitationView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since `onFinishInflate` runs both from `build`
     * and when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeamQuizInvitationView_(Context context) {
        super(context);
        init_();
    }

    public static TeamQuizInvitationView build(Context context) {
        TeamQuizInvitationView_ instance = new TeamQuizInvitationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The swap makes the registration on the next line go to this instance's notifier. The
        // previous notifier is put back at the end of `init_`, so setup of other views is not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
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
            inflate(getContext(), R.layout.team_quiz_invitation_view, this);
            // Triggers `onViewChanged` below, which binds the child views; both fields stay null
            // until this runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require the views with these ids in the layout to be an ImageView and a
        // TextView; any other type throws ClassCastException.
        invitationUser = ((ImageView) hasViews.internalFindViewById(R.id.invitationUser));
        invitationMessage = ((TextView) hasViews.internalFindViewById(R.id.invitationMessage));
    }

    public static TeamQuizInvitationView build(Context context, AttributeSet attrs) {
        TeamQuizInvitationView_ instance = new TeamQuizInvitationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInvitationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TeamQuizInvitationView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TeamQuizInvitationView_ instance = new TeamQuizInvitationView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInvitationView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
