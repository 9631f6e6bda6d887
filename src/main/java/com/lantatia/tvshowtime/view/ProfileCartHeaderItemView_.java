/*
 * Subclass that builds the cart header in full. Each constructor links the view to its own
 * notifier. The first onFinishInflate call inflates the cart header layout into this view, and the
 * notifier then calls onViewChanged to look up swipeLayout and text. The static build methods
 * construct the view and call onFinishInflate themselves, so a view made in code ends up like one
 * inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileCartHeaderItemView_ extends ProfileCartHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flipped on the first onFinishInflate so the layout is added only once, even when build and
     * the framework both call it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so layout lookups from this view reach only this view's
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileCartHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileCartHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileCartHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileCartHeaderItemView build(Context context) {
        ProfileCartHeaderItemView_ instance = new ProfileCartHeaderItemView_(context);
        // A view made in code gets no onFinishInflate from the framework. Without this call, text
        // and swipeLayout stay null and bind would fail on the first setText.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_profile_cart, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, so the parent's inflate handling still happens when the guard above
        // skips the inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the listener registration below goes to
        // it. The previous notifier is restored at the end so views built alongside keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller, and an id not in the layout gives null.
        return ((T) findViewById(id));
    }

    public static ProfileCartHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileCartHeaderItemView_ instance = new ProfileCartHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileCartHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileCartHeaderItemView_ instance = new ProfileCartHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called once, after inflation. Any id missing from the header layout leaves its field
        // null.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
