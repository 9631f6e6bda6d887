/*
 * Subclass of ShowReactView that inflates layout_show_react into itself and fills showReact and
 * commentsView. The constructors call init_ to register for view-change callbacks and to set app
 * and the activity. onFinishInflate inflates once and notifies, which runs onViewChanged to look
 * up both views by id. Use build to create the view in code, so the children exist before bind
 * touches them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowReactView_ extends ShowReactView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowReactView_(Context context) {
        super(context);
        init_();
    }

    public ShowReactView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowReactView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calling onFinishInflate here performs the inflation a code-created view would otherwise
     * never get, since the framework calls it only after XML inflation.
     */
    public static ShowReactView build(Context context) {
        ShowReactView_ instance = new ShowReactView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowReactView build(Context context, AttributeSet attrs) {
        ShowReactView_ instance = new ShowReactView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowReactView build(Context context, AttributeSet attrs, int defStyle) {
        ShowReactView_ instance = new ShowReactView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation if this method runs again, which would add another
        // copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_react, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped to this instance's own only during setup and then
        // restored, so the registration targets this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showReact = hasViews.internalFindViewById(R.id.showReact);
        commentsView = (CommentsView) hasViews.internalFindViewById(R.id.commentsView);
    }

}
