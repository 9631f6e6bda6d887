/*
 * Generated AndroidAnnotations subclass for the horizontal badges row. Constructors inject the
 * inherited dependencies and the badges adapter, and register this view with its own notifier.
 * onFinishInflate inflates the layout a single time, and the notifier then binds the container,
 * title and list and calls initViews, which needs both the list and the adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileBadgesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatBadgesItemView_
    extends ProfileStatBadgesItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first inflation; later onFinishInflate calls skip inflating and only reach
     * the parent.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatBadgesItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Builds and inflates in one step, because the constructor alone leaves the row without
     * children.
     */
    public static ProfileStatBadgesItemView build(Context context) {
        ProfileStatBadgesItemView_ instance = new ProfileStatBadgesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swapping the current notifier in and back out limits the registration to this instance's
     * notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Injected before inflation so that initViews can hand it to the list.
        badgesAdapter = ProfileBadgesAdapter_.getInstance_(getContext(), null);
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
            // Adds the layout's views as children of this view.
            inflate(getContext(), R.layout.item_profile_badges_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static ProfileStatBadgesItemView build(Context context, AttributeSet attrs) {
        ProfileStatBadgesItemView_ instance = new ProfileStatBadgesItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatBadgesItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatBadgesItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatBadgesItemView_ instance = new ProfileStatBadgesItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatBadgesItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Binds the three views, leaving null for any id the layout lacks, then configures the list
     * through initViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = hasViews.internalFindViewById(R.id.layout);
        badgesTitle = ((TextView) hasViews.internalFindViewById(R.id.badgesTitle));
        badgesList = ((RecyclerView) hasViews.internalFindViewById(R.id.badgesList));
        initViews();
    }

}
