/*
 * Builds the grid cell from the item_my_shows_grid layout and fills the four view fields of
 * MyShowsGridItemView. Each constructor runs init_, which registers this instance with its own
 * notifier and sets app. The view fields stay null until onFinishInflate inflates the layout and
 * the notifier calls onViewChanged. The build factories call onFinishInflate at once, so their
 * result can be bound right away; an instance inflated from XML gets that call from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyShowsGridItemView_
    extends MyShowsGridItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called more than once;
     * later calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyShowsGridItemView_(Context context) {
        super(context);
        init_();
    }

    public MyShowsGridItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyShowsGridItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MyShowsGridItemView build(Context context) {
        MyShowsGridItemView_ instance = new MyShowsGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_my_shows_grid, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while registration runs and is restored after, so
        // this listener is not registered on any other view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyShowsGridItemView build(Context context, AttributeSet attrs) {
        MyShowsGridItemView_ instance = new MyShowsGridItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyShowsGridItemView build(Context context, AttributeSet attrs, int defStyle) {
        MyShowsGridItemView_ instance = new MyShowsGridItemView_(context, attrs, defStyle);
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
        // A field is left null by findViewById if the layout has no view with that id.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
    }
}
