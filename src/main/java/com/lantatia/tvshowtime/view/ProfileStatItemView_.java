/*
 * Concrete ProfileStatItemView that inflates the profile stat layout into itself. Construction
 * registers this view on its own notifier, sets app from the application singleton and calls
 * initBaseView. The first onFinishInflate inflates the layout and fires the notifier. Static build
 * methods create and inflate an instance in code, and onViewChanged binds no child views.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatItemView_ extends ProfileStatItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass when onFinishInflate runs from both build and the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileStatItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-created views get no framework onFinishInflate, so build calls it before returning.
     */
    public static ProfileStatItemView build(Context context) {
        ProfileStatItemView_ instance = new ProfileStatItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this view's notifier is current, so notifyViewChanged reaches
        // onViewChanged; the prior notifier is restored after initBaseView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileStatItemView build(Context context, AttributeSet attrs) {
        ProfileStatItemView_ instance = new ProfileStatItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileStatItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatItemView_ instance = new ProfileStatItemView_(context, attrs, defStyle);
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
    }

}
