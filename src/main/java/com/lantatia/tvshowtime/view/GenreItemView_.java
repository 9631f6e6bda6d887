/*
 * Subclass of GenreItemView that inflates R.layout.item_genre into itself and binds the text field
 * from it. Each constructor runs init_, which registers this view as a listener on its own
 * notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the TextView by id. Views created in Java code should come from a build
 * method, because build calls onFinishInflate right after construction.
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

public final class GenreItemView_ extends GenreItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call skips inflating the layout and
     * notifying listeners again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GenreItemView_(Context context) {
        super(context);
        init_();
    }

    public GenreItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GenreItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view built in code is not inflated by the framework,
     * which would leave text null.
     */
    public static GenreItemView build(Context context) {
        GenreItemView_ instance = new GenreItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_genre, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so that the registration below goes to
        // it. The last line puts the caller's notifier back, which keeps the registration scoped
        // to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view at this id has another type, the ClassCastException surfaces
        // where the result is assigned.
        return (T) findViewById(id);
    }

    public static GenreItemView build(Context context, AttributeSet attrs) {
        GenreItemView_ instance = new GenreItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GenreItemView build(Context context, AttributeSet attrs, int defStyle) {
        GenreItemView_ instance = new GenreItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
