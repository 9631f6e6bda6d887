/*
 * Does the wiring that PodcastsItemView's annotations declare. The constructor calls init_ to
 * inject the application, TZIntent and PodcastsAdapter and to register for callbacks.
 * onFinishInflate inflates item_feed_podcasts once, and onViewChanged then assigns the children,
 * attaches the seeAll click and calls initViews. build constructs the view and calls
 * onFinishInflate so code-made instances are complete.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.PodcastsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PodcastsItemView_ extends PodcastsItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PodcastsItemView_(Context context) {
        super(context);
        init_();
    }

    public static PodcastsItemView build(Context context) {
        PodcastsItemView_ instance = new PodcastsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_podcasts, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only during injection, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent= TZIntent_.getInstance_(getContext());
        podcastsAdapter= PodcastsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // swipeLayout is a field of the base item view, filled here along with this class's own
        // views.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        podcastsList = ((RecyclerView) hasViews.internalFindViewById(R.id.podcastsList));
        loading = hasViews.internalFindViewById(R.id.loading);
        // The click handler is attached only if the inflated layout contains a seeAll view.
        View view_seeAll = hasViews.internalFindViewById(R.id.seeAll);
        if (view_seeAll!= null) {
            view_seeAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    seeAll();
                }
            });
        }
        // Called last, once podcastsList is assigned and the adapter injected in init_ is
        // available.
        initViews();
    }
}
