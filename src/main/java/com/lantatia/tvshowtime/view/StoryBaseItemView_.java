/*
 * Subclass of StoryBaseItemView that inflates its layout and fills in the actionBarView,
 * storyImage and storyTextView fields through the AndroidAnnotations notifier. Each constructor
 * calls init_, which registers this view with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout into this view and fires that notifier, which calls onViewChanged to look
 * the child views up by id. The static build methods construct an instance and call
 * onFinishInflate themselves, so a view created in code has its children before it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryBaseItemView_
    extends StoryBaseItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the fields are bound once per instance,
     * even when both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryBaseItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryBaseItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryBaseItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StoryBaseItemView build(Context context) {
        StoryBaseItemView_ instance_ = new StoryBaseItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130903306, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, so the registration below lands on this view's own notifier. Restoring the previous
        // one at the end keeps an enclosing view that is still being built from losing its
        // notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static StoryBaseItemView build(Context context, AttributeSet attrs) {
        StoryBaseItemView_ instance_ = new StoryBaseItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static StoryBaseItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryBaseItemView_ instance_ = new StoryBaseItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong target type only fails with ClassCastException at the
        // caller's assignment, and an id absent from the layout gives null.
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        storyImage = ((ImageView) hasViews.internalFindViewById(R.id.storyImage));
        storyTextView = ((StoryTextView) hasViews.internalFindViewById(R.id.storyTextView));
    }

}
