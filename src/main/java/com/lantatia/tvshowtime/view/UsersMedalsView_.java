/*
 * Connects UsersMedalsView to the users_medals_view layout. init_ registers this view with its own
 * OnViewChangedNotifier and sets app and trackingHelper before initBaseView. onFinishInflate
 * inflates the layout once and fires that notifier. onViewChanged then stores the container, the
 * count label and the three avatar views that bind uses. The build factories run the constructor
 * and onFinishInflate together, so a view made in code is ready when it is returned.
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

public final class UsersMedalsView_
    extends UsersMedalsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second onFinishInflate, from build or from a layout inflater, from adding the
     * layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UsersMedalsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because no inflater does so for a view created in code.
     */
    public static UsersMedalsView build(Context context) {
        UsersMedalsView_ instance = new UsersMedalsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public UsersMedalsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UsersMedalsView build(Context context, AttributeSet attrs) {
        UsersMedalsView_ instance = new UsersMedalsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public UsersMedalsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UsersMedalsView build(Context context, AttributeSet attrs, int defStyle) {
        UsersMedalsView_ instance = new UsersMedalsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this view's
        // own notifier is swapped in first and the earlier one is put back at the end.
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
            inflate(getContext(), R.layout.users_medals_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // usersLayout is kept as a plain View; the other lookups are cast and must match the
        // layout's widget types.
        usersLayout = hasViews.internalFindViewById(R.id.usersLayout);
        nbTotalUsers = ((TextView) hasViews.internalFindViewById(R.id.nbTotalUsers));
        firstUser = ((ImageView) hasViews.internalFindViewById(R.id.firstUser));
        secondUser = ((ImageView) hasViews.internalFindViewById(R.id.secondUser));
        thirdUser = ((ImageView) hasViews.internalFindViewById(R.id.thirdUser));
    }

}
