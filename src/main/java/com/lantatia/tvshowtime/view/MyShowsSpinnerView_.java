/*
 * Concrete form of the collapsed spinner view: it inflates item_myshows_spinner into itself and
 * looks up its single text child. The constructors run init_, which makes this view's notifier
 * current, registers this view with it, sets app and calls initActivity, then restores the outer
 * notifier. build() or XML inflation triggers onFinishInflate. On the first call it adds the
 * layout and notifies, which calls onViewChanged to fill text.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyShowsSpinnerView_ extends MyShowsSpinnerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is added and the notification fires at most once per instance, however
     * many times onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyShowsSpinnerView_(Context context) {
        super(context);
        init_();
    }

    public MyShowsSpinnerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyShowsSpinnerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Forces onFinishInflate because a view constructed in code is never inflated by the
     * framework, and bind would otherwise find text null.
     */
    public static MyShowsSpinnerView build(Context context) {
        MyShowsSpinnerView_ instance = new MyShowsSpinnerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_myshows_spinner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration on the next line goes to whichever notifier is current, which is why
        // this view's own notifier is swapped in first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyShowsSpinnerView build(Context context, AttributeSet attrs) {
        MyShowsSpinnerView_ instance = new MyShowsSpinnerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyShowsSpinnerView build(Context context, AttributeSet attrs, int defStyle) {
        MyShowsSpinnerView_ instance = new MyShowsSpinnerView_(context, attrs, defStyle);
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
        // Only text is looked up. The cast throws ClassCastException if R.id.text in this layout
        // is not a TextView.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
