/*
 * Builds the profile stats header padding view and fills it with the layout_profile_header_padding
 * layout. Each constructor calls init_. init_ makes this view's own notifier the current one, sets
 * app, runs initBaseView, then puts back the notifier that was there before. onFinishInflate
 * inflates the layout at most once and then tells the notifier's listeners that the views have
 * changed. The static build factories construct the view and call onFinishInflate themselves, so a
 * view made in code gets its child views just as one inflated from XML does.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatsHeaderPaddingView_
        extends ProfileStatsHeaderPaddingView
        implements HasViews
{

    public static ProfileStatsHeaderPaddingView build(Context context) {
        ProfileStatsHeaderPaddingView_ instance = new ProfileStatsHeaderPaddingView_(context);
        // A view made with new is never passed through a layout inflater, so this call inflates
        // the layout; without it the instance would have no children.
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Set on the first onFinishInflate so the layout is inflated only once, even when both a build
     * factory and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance; init_ makes it current only while setup runs, and onFinishInflate
     * notifies through it after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatsHeaderPaddingView_(Context context) {
        super(context);
        init_();
    }

    public ProfileStatsHeaderPaddingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatsHeaderPaddingView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_profile_header_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current before; it is restored afterwards,
        // so setting up this view does not change the notifier other views see.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileStatsHeaderPaddingView build(Context context, AttributeSet attrs) {
        ProfileStatsHeaderPaddingView_ instance = new ProfileStatsHeaderPaddingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileStatsHeaderPaddingView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileStatsHeaderPaddingView_ instance = new ProfileStatsHeaderPaddingView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type parameter decides T, so asking for the wrong view type
        // fails only when the result is used.
        return (T)findViewById(id);
    }

}
