/*
 * Builds the swipeable simple-reply view. init_ fills app and trackingHelper and runs initBaseView
 * while this view's own notifier is current, and it registers the view on that notifier. build, or
 * the framework, then calls onFinishInflate, which inflates comment_simple_reply_view once and
 * notifies the listeners, so onViewChanged binds swipeLayout. The order matters: swipeLayout is
 * null during initBaseView and is set only once inflation has happened.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KCommentSimpleReplyItemView_ extends KCommentSimpleReplyItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is added to this view at most once, whichever caller
     * gets there first.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentSimpleReplyItemView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view made in code gets no such call from the
     * framework.
     */
    public static KCommentSimpleReplyItemView build(Context context)
    {
        KCommentSimpleReplyItemView_ kcommentsimplereplyitemview_ = new KCommentSimpleReplyItemView_(context);
        kcommentsimplereplyitemview_.onFinishInflate();
        return kcommentsimplereplyitemview_;
    }

    private void init_()
    {
        // The notifier returned here is the one that was current before, and it is restored after
        // initBaseView.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.comment_simple_reply_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // findViewById gives null when the id is missing, and the cast then leaves swipeLayout
        // null.
        swipeLayout = (SwipeLayout)hasviews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
    }
}
