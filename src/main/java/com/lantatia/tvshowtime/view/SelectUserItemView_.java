/*
 * Wraps SelectUserItemView so that each constructor injects the application and tracking helper
 * and runs initBaseView. Each of the three static build methods pairs with one constructor and
 * calls onFinishInflate, which inflates item_select_user into the view once. Inflation triggers
 * onViewChanged, which binds the image, two text views and the check button by id. updateSelected
 * runs immediately on the main thread and is posted there from any other thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectUserItemView_ extends SelectUserItemView implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation when onFinishInflate is called by build and again later.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Collects the listener registered in init_ so widget binding runs right after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectUserItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Each build variant mirrors a constructor and forces onFinishInflate, because code-created
     * views never get it from the framework.
     */
    public static SelectUserItemView build(Context context) {
        SelectUserItemView_ instance = new SelectUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier for the duration of init_ and restores the previous
        // one afterwards, so registration targets only this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the row layout with this view as the parent, then fires onViewChanged.
            inflate(getContext(), R.layout.item_select_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static SelectUserItemView build(Context context, AttributeSet attrs) {
        SelectUserItemView_ instance = new SelectUserItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public SelectUserItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SelectUserItemView build(Context context, AttributeSet attrs, int defStyle) {
        SelectUserItemView_ instance = new SelectUserItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public SelectUserItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Fields become null if the layout lacks a matching id, and bind would then fail on them.
        userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.descriptionView);
        btCheck = (ImageButton) hasViews.internalFindViewById(R.id.btCheck);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a type mismatch throws at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void updateSelected(final RestUser user) {
        // On the main thread the update runs synchronously, so the click listener's redraw happens
        // before adapter.onClick; from other threads it is posted with zero delay.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.updateSelected(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SelectUserItemView_.super.updateSelected(user);
                }
            }, 0);
        }
    }
}
