/*
 * Inflates v_profile_conversations_filter_chooser into the filter chooser, looks up values and
 * btDone, and sends btDone clicks to the btDone method. There are three constructors, each running
 * init_, and three build factories that match them. Each factory calls onFinishInflate before
 * returning, so the views are ready for bind. When the view is inflated from XML, the framework
 * calls onFinishInflate itself and goes through the same single-inflation guard.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileConversationsFilterChooser_
    extends ProfileConversationsFilterChooser
    implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate can be reached both from build and from the framework; this flag makes the
     * layout inflate only the first time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileConversationsFilterChooser_(Context context) {
        super(context);
        init_();
    }

    public static ProfileConversationsFilterChooser build(Context context) {
        ProfileConversationsFilterChooser_ instance = new ProfileConversationsFilterChooser_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.v_profile_conversations_filter_chooser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register, then restores the caller's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Layout inflation uses this constructor, so it must also run init_, or the fields would never
     * be assigned.
     */
    public ProfileConversationsFilterChooser_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileConversationsFilterChooser_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileConversationsFilterChooser build(Context context, AttributeSet attrs) {
        ProfileConversationsFilterChooser_ instance = new ProfileConversationsFilterChooser_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileConversationsFilterChooser build(Context context, AttributeSet attrs, int defStyle) {
        ProfileConversationsFilterChooser_ instance = new ProfileConversationsFilterChooser_(context, attrs, defStyle);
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
        // Lookups run after inflation; a missing id yields null rather than an error.
        btDone = ((TextView) hasViews.internalFindViewById(R.id.btDone));
        values = ((LinearLayout) hasViews.internalFindViewById(R.id.values));
        // With no btDone in the layout, no listener is attached and the sheet can only be closed
        // through a filter row or by other means.
        if (btDone != null) {
            btDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the overridable btDone method, so Done always runs
                    // FilterChooser's dismiss logic.
                    btDone();
                }
            });
        }
    }
}
