/*
 * Subclass that builds the spinner's closed view. The constructors hook the view to its own
 * notifier, and the first onFinishInflate inflates the spinner layout and then looks up text
 * through onViewChanged. The build methods construct and then inflate the view, so code-built and
 * XML-built views reach the same state before bind is used.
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

public final class ProfileSpinnerView_ extends ProfileSpinnerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the spinner layout is inflated only once per instance, whoever calls
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileSpinnerView_(Context context) {
        super(context);
        init_();
    }

    public ProfileSpinnerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileSpinnerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileSpinnerView build(Context context) {
        ProfileSpinnerView_ instance = new ProfileSpinnerView_(context);
        // A spinner view made in code would otherwise have no layout and a null text, and bind
        // would throw.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_spinner, this);
            // Must come after the inflate call: before it, the text view does not exist and the
            // lookup would give null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for a type that does not match the layout fails only at
        // the caller's use.
        return ((T) findViewById(id));
    }

    public static ProfileSpinnerView build(Context context, AttributeSet attrs) {
        ProfileSpinnerView_ instance = new ProfileSpinnerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileSpinnerView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileSpinnerView_ instance = new ProfileSpinnerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only field bound here. If the layout has no text id, the field stays null.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
