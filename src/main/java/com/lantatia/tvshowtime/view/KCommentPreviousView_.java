/*
 * Builds the swipeable previous-comment view. The constructor fills the inherited app and
 * trackingHelper fields and runs initBaseView. Then build, or the framework, calls
 * onFinishInflate, which inflates comment_previous_view into this view once and notifies the
 * listeners on this view's own notifier. The view registers itself on that notifier, so the
 * notification lands in onViewChanged, which binds swipeLayout. As a result swipeLayout is still
 * unset while initBaseView runs.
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

public final class KCommentPreviousView_ extends KCommentPreviousView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout or notifying listeners a second time when
     * both build and the framework call it.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentPreviousView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * A view made with a plain constructor never gets onFinishInflate from the framework, so it is
     * called here to inflate the layout before the view is handed out.
     */
    public static KCommentPreviousView build(Context context)
    {
        KCommentPreviousView_ kcommentpreviousview_ = new KCommentPreviousView_(context);
        kcommentpreviousview_.onFinishInflate();
        return kcommentpreviousview_;
    }

    private void init_()
    {
        // Makes this view's notifier the current one and keeps the previous one, so the
        // registration below is made on this view. The previous notifier is put back at the end so
        // that an enclosing view's setup is left as it was.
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.comment_previous_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        swipeLayout = (SwipeLayout)hasviews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
    }
}
