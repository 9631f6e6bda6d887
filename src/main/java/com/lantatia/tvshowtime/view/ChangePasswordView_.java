/*
 * Concrete form of the password view that inflates layout_change_password into itself and binds
 * both fields. The constructor runs init_, which registers this view on its own notifier and
 * injects the application and tracking helper. onFinishInflate then inflates once and fires the
 * notifier, which calls onViewChanged to look up oldPassword and newPassword by id. Until
 * onFinishInflate has run the fields are null, so build is the way to get a usable instance from
 * code.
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

public final class ChangePasswordView_ extends ChangePasswordView implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation so a repeated onFinishInflate call does not add the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChangePasswordView_(Context context) {
        super(context);
        init_();
    }

    public static ChangePasswordView build(Context context) {
        ChangePasswordView_ instance = new ChangePasswordView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in only for the registration and restored afterwards, so the
        // listener lands on this instance's notifier and the caller's notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_change_password, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        oldPassword = ((EditText) hasViews.internalFindViewById(R.id.oldPassword));
        newPassword = ((EditText) hasViews.internalFindViewById(R.id.newPassword));
    }
}
