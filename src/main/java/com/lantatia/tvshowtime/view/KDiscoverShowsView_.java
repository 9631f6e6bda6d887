/*
 * Builds the discover-shows panel. The constructor wires the application, a shows adapter and a
 * private change notifier. The first onFinishInflate() then inflates discover_shows_view into this
 * view and fires onViewChanged, which hooks btSeeAll to btSeeAll() and calls initViews(). So
 * initBaseView() runs before any child view exists, and initViews() runs after.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KDiscoverShowsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverShowsView_ extends KDiscoverShowsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate() is called again;
     * super.onFinishInflate() still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverShowsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Create the view in code through this method, not the constructor alone, since only
     * onFinishInflate() inflates the layout and binds the button.
     */
    public static KDiscoverShowsView build(Context context) {
        KDiscoverShowsView_ instance = new KDiscoverShowsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.discover_shows_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The displaced static notifier is kept so this view registers on its own notifier, and it
        // is restored below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        showsAdapter = KDiscoverShowsAdapter_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        View view_btSeeAll = hasViews.internalFindViewById(R.id.btSeeAll);
        if (view_btSeeAll!= null) {
            view_btSeeAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KDiscoverShowsView_.this.btSeeAll();
                }

            }
            );
        }
        initViews();
    }

}
