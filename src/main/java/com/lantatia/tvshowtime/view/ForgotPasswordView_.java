/*
 * Completes ForgotPasswordView with dependency injection, a one-time inflation of
 * forgot_password_view and a lookup of emailAddress. Each constructor runs init_. The build
 * methods add a call to onFinishInflate so the field is ready on return, while a view created from
 * XML through a constructor is inflated when the layout inflater calls onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordView_
        extends ForgotPasswordView
        implements HasViews, OnViewChangedListener{

    /**
     * Prevents a second inflation of forgot_password_view when onFinishInflate runs more than
     * once, which would add a duplicate set of children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ForgotPasswordView_(Context context) {
        super(context);
        init_();
    }

    public static ForgotPasswordView build(Context context) {
        ForgotPasswordView_ instance = new ForgotPasswordView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Keeps this view's notifier current only during init_, restoring the previous one so
        // listeners from other views are not mixed in.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.forgot_password_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // emailAddress stays null if the layout has no view with that id, and getEmail would then
        // throw NullPointerException.
        emailAddress = ((EditText) hasViews.internalFindViewById(R.id.emailAddress));
    }

    public static ForgotPasswordView build(Context context, AttributeSet attrs) {
        ForgotPasswordView_ instance = new ForgotPasswordView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ForgotPasswordView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Style-aware variant; defStyleAttr goes unchanged to the superclass constructor.
     */
    public static ForgotPasswordView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ForgotPasswordView_ instance = new ForgotPasswordView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public ForgotPasswordView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
