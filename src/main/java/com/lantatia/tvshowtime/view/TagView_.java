/*
 * Concrete TagView. The constructors fill the application and tracking helper and run
 * initBaseView, and the first onFinishInflate inflates tag_view and binds the tag text field.
 * Instances made in code go through build, which calls onFinishInflate so the field is ready
 * before bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagView_ extends TagView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once per instance, however many times onFinishInflate is
     * called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TagView_(Context context) {
        super(context);
        init_();
    }

    public TagView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each build overload mirrors a constructor and finishes inflation before returning the view.
     */
    public static TagView build(Context context, AttributeSet attrs) {
        TagView_ instance = new TagView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TagView build(Context context) {
        TagView_ instance = new TagView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TagView build(Context context, AttributeSet attrs, int defStyle) {
        TagView_ instance = new TagView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this view's notifier around listener registration and base setup, then restores the
     * previous one.
     */
    private void init_() {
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
            FrameLayout.inflate(getContext(), R.layout.tag_view, this);
            // Triggers onViewChanged, which fills tag.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's finish-inflate logic runs on every call, including repeated ones.
        super.onFinishInflate();
    }

    /**
     * The only child looked up; if tag_view lacks this id, tag stays null.
     */
    public void onViewChanged(HasViews hasViews) {
        tag = (TextView) hasViews.internalFindViewById(R.id.tag);
    }
}
