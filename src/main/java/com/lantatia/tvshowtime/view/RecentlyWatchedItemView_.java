/*
 * Concrete RecentlyWatchedItemView that supplies its dependencies and child views. The constructor
 * fills app, tzIntent, the adapter and the default EventBus, and registers for view-change
 * callbacks. build or the framework then calls onFinishInflate. That call inflates
 * item_feed_recently_watched once and triggers onViewChanged, which looks up the children and runs
 * initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.RecentlyWatchedAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class RecentlyWatchedItemView_
    extends RecentlyWatchedItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so a second call neither inflates again nor runs initViews
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecentlyWatchedItemView_(Context context) {
        super(context);
        init_();
    }

    public static RecentlyWatchedItemView build(Context context) {
        RecentlyWatchedItemView_ instance = new RecentlyWatchedItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_recently_watched, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier only while this method runs; the previous
        // notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        recentlyWatchedAdapter = RecentlyWatchedAdapter_.getInstance_(getContext());
        // Every row posts to the process-wide default bus, the same bus the single-episode cards
        // register on.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // swipeLayout is an inherited field and must exist in the row layout, along with the two
        // ids below.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        recentlyWatchedList = ((RecyclerView) hasViews.internalFindViewById(R.id.recentlyWatchedList));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        // initViews runs last, after recentlyWatchedList has been assigned, since it configures
        // that list.
        initViews();
    }

}
