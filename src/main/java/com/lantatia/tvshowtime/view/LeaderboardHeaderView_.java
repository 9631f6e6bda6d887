/*
 * Builds a working LeaderboardHeaderView. Each constructor injects the application and tracking
 * helper, and the first onFinishInflate inflates the header layout into the view and fills its
 * view fields through onViewChanged. The static build methods call onFinishInflate themselves, so
 * a view created in code is inflated before it is returned. Views inflated from XML get the same
 * call from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardHeaderView_
    extends LeaderboardHeaderView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a second call, from build() and then the framework
     * or the other way round, does not inflate the layout again and duplicate the children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardHeaderView_(Context context) {
        super(context);
        init_();
    }

    public LeaderboardHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LeaderboardHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // The static notifier is swapped for this view's own one so registerOnViewChangedListener
        // attaches to it. The previous one is restored at the end so other views being set up keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs after app and trackingHelper are set, so the base setup sees both.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LeaderboardHeaderView build(Context context) {
        LeaderboardHeaderView_ instance = new LeaderboardHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static LeaderboardHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        LeaderboardHeaderView_ instance = new LeaderboardHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static LeaderboardHeaderView build(Context context, AttributeSet attrs) {
        LeaderboardHeaderView_ instance = new LeaderboardHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.header_section_text, this);
            // Delivers this view to onViewChanged, which fills the fields before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up every field the ranking row uses as well as header; findViewById returns null
        // for an id that is not in this view's tree.
        layout = (View) hasViews.internalFindViewById(R.id.layout);
        entityPoster = (ImageView) hasViews.internalFindViewById(R.id.entityPoster);
        showName = (TextView) hasViews.internalFindViewById(R.id.showName);
        details = (TextView) hasViews.internalFindViewById(R.id.details);
        rank = (TextView) hasViews.internalFindViewById(R.id.rank);
        rankSuffix = (TextView) hasViews.internalFindViewById(R.id.rankSuffix);
        captain = (ImageView) hasViews.internalFindViewById(R.id.captain);
        header = (TextView) hasViews.internalFindViewById(R.id.header);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

}
