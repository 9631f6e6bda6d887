/*
 * Concrete form of the dropdown row: it inflates item_myshows_dropdownspinner into itself and
 * fills the separator and text fields. Each constructor calls init_, which registers this view
 * with its own notifier while that notifier is the current one, sets app, runs initActivity, and
 * then restores the previous notifier. build() constructs the view and calls onFinishInflate. That
 * call inflates the layout once and fires the notifier, which calls onViewChanged to look up both
 * children by id. A view made with a bare constructor keeps null fields until onFinishInflate
 * runs.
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

public final class MyShowsDropdownSpinnerItemView_ extends MyShowsDropdownSpinnerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call so that later calls skip inflation and notification
     * and only reach the parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyShowsDropdownSpinnerItemView_(Context context) {
        super(context);
        init_();
    }

    public MyShowsDropdownSpinnerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyShowsDropdownSpinnerItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views built in code get no framework onFinishInflate callback, so each build overload calls
     * it to inflate the layout and fill the fields.
     */
    public static MyShowsDropdownSpinnerItemView build(Context context) {
        MyShowsDropdownSpinnerItemView_ instance = new MyShowsDropdownSpinnerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_myshows_dropdownspinner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current before, so it can be put back at
        // the end of init_ and an outer view being built is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyShowsDropdownSpinnerItemView build(Context context, AttributeSet attrs) {
        MyShowsDropdownSpinnerItemView_ instance = new MyShowsDropdownSpinnerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyShowsDropdownSpinnerItemView build(Context context, AttributeSet attrs, int defStyle) {
        MyShowsDropdownSpinnerItemView_ instance = new MyShowsDropdownSpinnerItemView_(context, attrs, defStyle);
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
        // Runs right after inflate through notifyViewChanged, so both ids resolve to the children
        // that were just added; an id missing from the layout leaves its field null.
        separator = hasViews.internalFindViewById(R.id.separator);
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
