/*
 * Concrete subclass of StoryImageVideoView that inflates its layout and fills the child view
 * fields. Each constructor runs init_, which briefly installs this instance's notifier so the
 * listener registration goes to it, sets app, calls initActivity, and then restores the previous
 * notifier. Inflation happens once in onFinishInflate, guarded by a flag, after which the notifier
 * calls onViewChanged to look up each child by id. The build factories construct an instance and
 * call onFinishInflate directly, for views created in code rather than from XML.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dailymotion.websdk.DMWebVideoView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryImageVideoView_
    extends StoryImageVideoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is called both by a build factory and by
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryImageVideoView_(Context context) {
        super(context);
        init_();
    }

    public StoryImageVideoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryImageVideoView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static StoryImageVideoView build(Context context) {
        StoryImageVideoView_ instance = new StoryImageVideoView_(context);
        // A view made in code is not passed through a layout inflater, so onFinishInflate has to
        // be called here to inflate children and fill the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource with this view as the root, so its children become
            // descendants that findViewById can reach.
            inflate(getContext(), 2130903388, this);
            // Notifies only after inflation, so onViewChanged finds real children rather than
            // nulls.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after the fields are filled, so the parent's onFinishInflate already sees the
        // child views.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, so it can be put back once this
        // instance has registered on its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Restores the earlier notifier, so views built afterwards do not register with this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static StoryImageVideoView build(Context context, AttributeSet attrs) {
        StoryImageVideoView_ instance = new StoryImageVideoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryImageVideoView build(Context context, AttributeSet attrs, int defStyleAttr) {
        StoryImageVideoView_ instance = new StoryImageVideoView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is matched to a snake_case id, for example playOverlay to R.id.play_overlay.
        // An id missing from the layout leaves the field null.
        layout = ((FrameLayout) hasViews.internalFindViewById(R.id.layout));
        playOverlay = ((ImageView) hasViews.internalFindViewById(R.id.play_overlay));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.image_view));
        dmWebVideoView = ((DMWebVideoView) hasViews.internalFindViewById(R.id.dm_video_view));
        videoView = ((VideoView) hasViews.internalFindViewById(R.id.video_view));
    }

}
