/*
 * Inflates item_my_shows_separator into the separator view and looks up the same four view ids the
 * grid cell uses. Construction runs init_ to register with a notifier and set app. onFinishInflate
 * then inflates once and triggers onViewChanged, and each build factory calls it straight away so
 * the view it returns is complete.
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

public final class MyShowsSeparatorItemView_
        extends MyShowsSeparatorItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a repeated onFinishInflate skips inflation and only calls the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyShowsSeparatorItemView_(Context context) {
        super(context);
        init_();
    }

    public MyShowsSeparatorItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyShowsSeparatorItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each factory pairs construction with onFinishInflate. A view made through a bare constructor
     * has null view fields until the framework or a caller triggers that call.
     */
    public static MyShowsSeparatorItemView build(Context context) {
        MyShowsSeparatorItemView_ instance = new MyShowsSeparatorItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_my_shows_separator, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier. That notifier is installed only around
        // registerOnViewChangedListener and initActivity, and then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyShowsSeparatorItemView build(Context context, AttributeSet attrs) {
        MyShowsSeparatorItemView_ instance = new MyShowsSeparatorItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyShowsSeparatorItemView build(Context context, AttributeSet attrs, int defStyle) {
        MyShowsSeparatorItemView_ instance = new MyShowsSeparatorItemView_(context, attrs, defStyle);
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
        // These ids are looked up in the separator layout, and findViewById returns null for any
        // id it lacks. The inherited recycle checks showPoster for null before clearing it.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
    }
}
