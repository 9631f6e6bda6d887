/*
 * Finishes setting up LikesItemView. Each constructor injects the application and tracking helper
 * and runs the base setup, and the first onFinishInflate inflates the likes layout and assigns
 * swipeLayout and likedText. The build factories call onFinishInflate before handing the view
 * back, so likedText is set before any bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikesItemView_
    extends LikesItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps the likes layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LikesItemView_(Context context) {
        super(context);
        init_();
    }

    public LikesItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LikesItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // The previous static notifier is kept and restored on the last line, so this view's
        // registration does not replace another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each build overload matches one constructor and then inflates the view.
     */
    public static LikesItemView build(Context context) {
        LikesItemView_ instance = new LikesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static LikesItemView build(Context context, AttributeSet attrs, int defStyle) {
        LikesItemView_ instance = new LikesItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static LikesItemView build(Context context, AttributeSet attrs) {
        LikesItemView_ instance = new LikesItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_likes, this);
            // Runs onViewChanged before super.onFinishInflate, so both fields are set when the
            // base class finishes.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // swipeLayout is declared in an ancestor class; it is filled here from the same inflated
        // layout as likedText.
        swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        likedText = (TextView) hasViews.internalFindViewById(R.id.likedText);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

}
