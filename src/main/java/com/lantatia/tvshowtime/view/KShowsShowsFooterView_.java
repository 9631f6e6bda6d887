/*
 * A footer view that inflates its layout and sends clicks on its btDiscover child to the
 * btDiscover() method. init_ registers the view on its own notifier and injects the application
 * and event bus before initBaseView(). onFinishInflate then inflates the children and fires the
 * notifier, which reaches onViewChanged only once those children exist. Views made in code must
 * come from build so this sequence runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowsShowsFooterView_
    extends KShowsShowsFooterView
    implements HasViews, OnViewChangedListener {

    /**
     * Limits inflation and the click wiring to the first onFinishInflate; a repeat call would
     * otherwise add a second layout copy.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsShowsFooterView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsShowsFooterView build(Context context) {
        KShowsShowsFooterView_ instance = new KShowsShowsFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered right after the notifier swap, so onViewChanged belongs to this view's
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initBaseView();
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
        // Looked up through the notifying view; if the layout has no such id the result is null
        // and no click handler is set.
        View view = hasViews.internalFindViewById(R.id.btDiscover);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    // Each click delegates to the parent class's btDiscover() handler.
                    btDiscover();
                }

            }
            );
        }
    }

}
