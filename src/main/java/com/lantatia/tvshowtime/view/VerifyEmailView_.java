/*
 * Connects VerifyEmailView to the layout_verify_email layout. init_ registers this view with its
 * own notifier and sets app and trackingHelper. onFinishInflate inflates the layout once and fires
 * the notifier, and onViewChanged binds emailAddress. Only the single-context constructor and its
 * build factory exist here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyEmailView_
    extends VerifyEmailView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VerifyEmailView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate immediately so that emailAddress is set before getEmail or setEmail can
     * be used.
     */
    public static VerifyEmailView build(Context context) {
        VerifyEmailView_ instance = new VerifyEmailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is restored after registration, so this view's setup leaves the
        // current notifier as it found it.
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
            inflate(getContext(), R.layout.layout_verify_email, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires emailAddress to be an EditText in the layout.
        emailAddress = ((EditText) hasViews.internalFindViewById(R.id.emailAddress));
    }

}
