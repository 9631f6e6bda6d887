/*
 * Subclass of FriendStatsHeaderView that inflates header_section_text into itself once, assigns
 * app and trackingHelper, and finds the child views by id. Each constructor calls init_, which
 * registers this view with its own notifier. build, or the framework, then calls onFinishInflate;
 * its first run inflates the layout and makes onViewChanged assign the fields.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendStatsHeaderView_ extends FriendStatsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating header_section_text again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendStatsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build calls onFinishInflate so the header field is set before the instance is returned.
     */
    public static FriendStatsHeaderView build(Context context) {
        FriendStatsHeaderView_ instance = new FriendStatsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // initBaseView runs after app and trackingHelper are set; no prefsHelper or bus is
        // assigned for this view.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Only the first call inflates and notifies; super.onFinishInflate runs every time.
            inflate(getContext(), R.layout.header_section_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inherited row fields are looked up in the header layout as well. Any that
        // header_section_text lacks stay null, and the header's bind uses only header. The layout
        // id comes from the Material components R class, not the app's.
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        rank = ((TextView) hasViews.internalFindViewById(R.id.rank));
        userImage = hasViews.internalFindViewById(R.id.userImage);
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        timeSpent = ((TextView) hasViews.internalFindViewById(R.id.timeSpent));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

    /**
     * Factory with XML attributes; inflates through onFinishInflate before returning.
     */
    public static FriendStatsHeaderView build(Context context, AttributeSet attrs) {
        FriendStatsHeaderView_ instance = new FriendStatsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public FriendStatsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FriendStatsHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        FriendStatsHeaderView_ instance = new FriendStatsHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Three-argument constructor; ends in init_ like the other two.
     */
    public FriendStatsHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
