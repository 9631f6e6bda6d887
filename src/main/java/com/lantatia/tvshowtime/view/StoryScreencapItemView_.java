/*
 * Concrete StoryScreencapItemView. Each constructor calls init_, which registers the view and sets
 * app and the activity. onFinishInflate adds the screencap story layout and, through the notifier,
 * stores storyTextView, screencapImage and actionBarView for bind to use. build() does both steps
 * before returning; XML inflation calls onFinishInflate itself, and the flag keeps the layout from
 * being added twice.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_story_screencap into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class StoryScreencapItemView_
    extends StoryScreencapItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Turns true once the layout has been attached to this instance.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-view notifier, fired after inflation to run onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryScreencapItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryScreencapItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryScreencapItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a fully inflated view. Using the constructor alone leaves the child fields null.
     */
    public static StoryScreencapItemView build(Context context) {
        StoryScreencapItemView_ instance = new StoryScreencapItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryScreencapItemView build(Context context, AttributeSet attrs) {
        StoryScreencapItemView_ instance = new StoryScreencapItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryScreencapItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryScreencapItemView_ instance = new StoryScreencapItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaching to this makes the inflated views children of this view, which the lookups
            // in onViewChanged rely on.
            inflate(getContext(), R.layout.item_story_screencap, this);
            // Triggers onViewChanged, which fills the three child fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after inflation, so the parent's onFinishInflate runs with the children already
        // present.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current for the registration and restores the earlier one
        // afterwards, so a view being built around this one keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No type check is made here; a mismatch throws a ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // storyTextView and actionBarView must be of these custom types in the layout, or the
        // casts throw.
        storyTextView = ((StoryTextView) hasViews.internalFindViewById(R.id.storyTextView));
        screencapImage = ((ImageView) hasViews.internalFindViewById(R.id.screencapImage));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
    }

}
