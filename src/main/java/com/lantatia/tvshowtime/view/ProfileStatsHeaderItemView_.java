/*
 * Subclass that builds the stats header. The constructors register the view with its own notifier.
 * The first onFinishInflate inflates the header layout and then has onViewChanged bind text, and
 * the build factories run that inflation right after construction. Of the fields the header uses,
 * only text is assigned here.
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

public final class ProfileStatsHeaderItemView_ extends ProfileStatsHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the header layout is inflated exactly once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileStatsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatsHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileStatsHeaderItemView build(Context context) {
        ProfileStatsHeaderItemView_ instance = new ProfileStatsHeaderItemView_(context);
        // Makes a header built in code match one inflated from XML. Without it, text stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_profile_stats, this);
            // Runs only after the layout is attached, so onViewChanged can find the text view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This header's notifier is current only while it registers and sets app. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a type that does not match surfaces at the caller, and an unknown id
        // gives null.
        return ((T) findViewById(id));
    }

    public static ProfileStatsHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileStatsHeaderItemView_ instance = new ProfileStatsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileStatsHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatsHeaderItemView_ instance = new ProfileStatsHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds only text. An id missing from the header layout leaves it null.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
