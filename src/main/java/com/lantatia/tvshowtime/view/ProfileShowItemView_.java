/*
 * Adds layout inflation and child-view lookup to ProfileShowItemView using the AndroidAnnotations
 * view notifier. Each constructor runs init_, which registers this object with its own
 * OnViewChangedNotifier and sets app. The first onFinishInflate inflates item_profile_show into
 * this view and fires that notifier, which calls onViewChanged here to copy the child widgets into
 * the inherited fields. Code that creates the view directly uses build, which runs onFinishInflate
 * at once so the fields are filled before the view is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileShowItemView_
    extends ProfileShowItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation. build calls onFinishInflate itself, and the framework calls it
     * again for a view created from XML, so the later call only reaches super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileShowItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileShowItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileShowItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileShowItemView build(Context context) {
        ProfileShowItemView_ instance = new ProfileShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is a static slot. Installing this instance's notifier first makes
        // the registration below land on it. Restoring the previous one afterwards keeps a view
        // built during another view's init from leaving its notifier installed. app is only set
        // after the superclass constructor has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked, so a wrong widget type surfaces as a ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProfileShowItemView build(Context context, AttributeSet attrs) {
        ProfileShowItemView_ instance = new ProfileShowItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileShowItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileShowItemView_ instance = new ProfileShowItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id missing from the inflated layout leaves its field null, because findViewById returns
     * null for it.
     */
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        nbMore = ((TextView) hasViews.internalFindViewById(R.id.nbMore));
    }

}
