/*
 * Wraps TabItemView so that each new instance fills itself from the tab_item_view layout and binds
 * its text field. Every constructor runs init_, which registers the instance with its own
 * OnViewChangedNotifier and sets app. onFinishInflate then inflates the layout once and fires that
 * notifier, whose callback onViewChanged looks up the child view. The static build methods
 * construct the view and call onFinishInflate themselves, for code that creates it outside XML
 * inflation.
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

public final class TabItemView_
    extends TabItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a second call, from build or from the framework,
     * does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public TabItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A bare constructor leaves the view empty, so build calls onFinishInflate to return it with
     * its child inflated and bound.
     */
    public static TabItemView build(Context context) {
        TabItemView_ instance = new TabItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tab_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own so that the register call
        // below attaches to it. Restoring the previous one afterward leaves any enclosing view
        // under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static TabItemView build(Context context, AttributeSet attrs) {
        TabItemView_ instance = new TabItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabItemView build(Context context, AttributeSet attrs, int defStyle) {
        TabItemView_ instance = new TabItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged after inflation, so the child already exists; an id missing
        // from the layout leaves text null.
        text = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.text));
    }

}
