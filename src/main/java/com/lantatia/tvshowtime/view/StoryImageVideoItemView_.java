/*
 * Concrete StoryImageVideoItemView. Construction sets app and the activity through init_.
 * onFinishInflate adds the image/video story layout and looks up title, storyImageVideoView and
 * actionBarView, the three views the parent's bind writes to. build() runs construction and
 * inflation together; an instance created from XML is inflated by the inflater, and the flag
 * prevents a second pass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_story_image_video into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class StoryImageVideoItemView_
    extends StoryImageVideoItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * False until the layout has been added once to this instance.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this view; firing it calls onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryImageVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryImageVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryImageVideoItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns an instance whose child fields are already set, unlike the bare constructor.
     */
    public static StoryImageVideoItemView build(Context context) {
        StoryImageVideoItemView_ instance = new StoryImageVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryImageVideoItemView build(Context context, AttributeSet attrs) {
        StoryImageVideoItemView_ instance = new StoryImageVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryImageVideoItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryImageVideoItemView_ instance = new StoryImageVideoItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's views as children of this view, so
            // findViewById on this view reaches them.
            inflate(getContext(), R.layout.item_story_image_video, this);
            // Calls onViewChanged now that the children exist; before this, all three fields are
            // null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the layout is attached, so the parent's own onFinishInflate sees the
        // children.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this notifier while registering and then puts the previous one back, so nested
        // view construction does not steal this registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched type surfaces as a ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout view of another type under these ids throws here on the cast; a missing id
        // leaves the field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        storyImageVideoView = ((StoryImageVideoView) hasViews.internalFindViewById(R.id.storyImageVideoView));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
    }

}
