/*
 * Generated AndroidAnnotations subclass for the badges grid row. Each constructor injects the
 * inherited dependencies and the grid adapter, and registers this view with its own change
 * notifier. onFinishInflate then inflates the layout once, and the notifier's callback binds the
 * title and grid before calling initViews. The adapter must exist before that callback, so it is
 * created in init_ rather than after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileBadgesGridAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatBadgesGridItemView_
    extends ProfileStatBadgesGridItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so a second onFinishInflate call, from the framework after XML
     * inflation, does not add the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatBadgesGridItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructing alone does not inflate, so onFinishInflate is called before the row is
     * returned.
     */
    public static ProfileStatBadgesGridItemView build(Context context) {
        ProfileStatBadgesGridItemView_ instance = new ProfileStatBadgesGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The previous current notifier is saved and restored so the registration only reaches this
     * view's own notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        badgesAdapter = ProfileBadgesGridAdapter_.getInstance_(getContext(), null);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_badges_grid_stat, this);
            // Triggers onViewChanged, which binds the fields and then sets the grid's adapter.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static ProfileStatBadgesGridItemView build(Context context, AttributeSet attrs) {
        ProfileStatBadgesGridItemView_ instance = new ProfileStatBadgesGridItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatBadgesGridItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatBadgesGridItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatBadgesGridItemView_ instance = new ProfileStatBadgesGridItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatBadgesGridItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The views are bound before initViews runs, because initViews calls setAdapter on the grid.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        badgesTitle = ((TextView) hasViews.internalFindViewById(R.id.badgesTitle));
        badgesGrid = ((GridView) hasViews.internalFindViewById(R.id.badgesGrid));
        initViews();
    }

}
