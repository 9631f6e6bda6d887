/*
 * Adds inflation of layout_profile_header_padding to ProfileShowsHeaderPaddingView. The single
 * constructor runs init_, which registers this object with its own notifier and sets app. The
 * first onFinishInflate inflates the layout, fires the notifier and lets onViewChanged look up the
 * inherited row widgets. Only a context-only constructor and build exist, matching the one
 * constructor of the superclass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileShowsHeaderPaddingView_
    extends ProfileShowsHeaderPaddingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from inflating the padding layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileShowsHeaderPaddingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate immediately so the padding layout is present before the view is
     * returned.
     */
    public static ProfileShowsHeaderPaddingView build(Context context) {
        ProfileShowsHeaderPaddingView_ instance = new ProfileShowsHeaderPaddingView_(context);
        instance.onFinishInflate();
        return instance;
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

    /**
     * Points the static notifier at this instance's notifier while registering, then restores the
     * one that was active before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Inherited row widgets that the padding layout lacks are left null.
     */
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        nbMore = ((TextView) hasViews.internalFindViewById(R.id.nbMore));
    }

}
