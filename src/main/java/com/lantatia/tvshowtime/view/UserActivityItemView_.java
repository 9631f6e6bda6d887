/*
 * Connects UserActivityItemView to the item_user_activity layout and supplies its shared helpers.
 * Each constructor runs init_, which registers this view with its own OnViewChangedNotifier and
 * assigns app, trackingHelper and followUtil before initBaseView. onFinishInflate inflates the
 * layout into this view once and then fires the notifier. onViewChanged then finds each child by
 * id and stores it in the inherited fields. The static build methods pair construction with
 * onFinishInflate, so a view created in code has its children bound when it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserActivityItemView_
    extends UserActivityItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating; without it a second call
     * would add a second copy of the layout's children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance and holds only this view as a listener, so notifying it binds this
     * view's fields and no other view's.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserActivityItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code never gets onFinishInflate from a layout inflater, so it is called here
     * to inflate the layout and bind the child fields before the view is returned.
     */
    public static UserActivityItemView build(Context context) {
        UserActivityItemView_ instance = new UserActivityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public UserActivityItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UserActivityItemView build(Context context, AttributeSet attrs) {
        UserActivityItemView_ instance = new UserActivityItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public UserActivityItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserActivityItemView build(Context context, AttributeSet attrs, int defStyle) {
        UserActivityItemView_ instance = new UserActivityItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier swaps the current notifier that registerOnViewChangedListener attaches
        // to, so the next line registers this view on its own notifier; the old notifier is kept
        // so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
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
            inflate(getContext(), R.layout.item_user_activity, this);
            // Runs only after inflate, because onViewChanged needs the children to exist; before
            // that every lookup would return null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each child is found by id in this view and cast to its field's type; for example,
        // activityAction must be an ImageView in the layout or the cast throws.
        activityAction = ((ImageView) hasViews.internalFindViewById(R.id.activityAction));
        activityActionText = ((TextView) hasViews.internalFindViewById(R.id.activityActionText));
        activityTitle = ((TextView) hasViews.internalFindViewById(R.id.activityTitle));
        activityText = ((TextView) hasViews.internalFindViewById(R.id.activityText));
        activityDate = ((TextView) hasViews.internalFindViewById(R.id.activityDate));
        activityCTA = ((TextView) hasViews.internalFindViewById(R.id.activityCTA));
        activityShow = hasViews.internalFindViewById(R.id.activityShow);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        activityImage = ((ImageView) hasViews.internalFindViewById(R.id.activityImage));
        activityImageFrame = ((RelativeLayout) hasViews.internalFindViewById(R.id.activityImageFrame));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showFollowers = ((TextView) hasViews.internalFindViewById(R.id.showFollowers));
        addShowFollowed = ((AppCompatImageView) hasViews.internalFindViewById(R.id.addShowFollowed));
    }

}
