/*
 * Subclass that inflates layout_comments into itself, looks up the five child views by id into the
 * parent's fields, and fills app, watchUtil and bus before any bind. Each constructor runs init_,
 * which registers this instance for view-change callbacks. The first onFinishInflate then inflates
 * the layout and fires that callback. The static build methods serve code that creates the view
 * directly rather than from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CommentsView_ extends CommentsView implements HasViews,
        OnViewChangedListener {

    /**
     * Guards inflation so that a second onFinishInflate, from build and then the framework or the
     * other way round, does not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentsView_(Context context) {
        super(context);
        init_();
    }

    public CommentsView_(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CommentsView_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view made in code does not get that callback from XML
     * inflation; without it the child fields stay null.
     */
    public static CommentsView build(Context context) {
        CommentsView_ instance_ = new CommentsView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static CommentsView build(Context context, AttributeSet attrs) {
        CommentsView_ instance_ = new CommentsView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static CommentsView build(Context context,
            AttributeSet attrs, int defStyle) {
        CommentsView_ instance_ = new CommentsView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_comments, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in globally only while registering, and the previous one is
        // restored afterwards. This way the registration lands on this instance's notifier and not
        // on one belonging to an enclosing component.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per inflation; a cast fails with ClassCastException if the layout's view types
        // change.
        commentsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.commentsLayout));
        commentsItem = hasViews.internalFindViewById(R.id.commentsItem);
        commentsIcon = ((ImageView) hasViews.internalFindViewById(R.id.commentsIcon));
        commentsText = ((TextView) hasViews.internalFindViewById(R.id.commentsText));
        commentsCount = ((TextView) hasViews.internalFindViewById(R.id.commentsCount));
    }

}
