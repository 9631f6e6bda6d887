/*
 * A loading view whose construction runs in two steps. The constructor calls init_ to inject the
 * application and run initBaseView(). onFinishInflate adds the children from the layout and fires
 * this view's notifier. Views made in code need build so the second step happens.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates loading_footer into itself once and sets app before initBaseView() runs.
 */
public final class KShowsShowsLoadingView_
    extends KShowsShowsLoadingView
    implements HasViews {

    /**
     * First onFinishInflate sets this; later calls skip inflation and notification and only call
     * super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsShowsLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * No inflater calls onFinishInflate for a view made in code, so build calls it; otherwise the
     * view would have no children.
     */
    public static KShowsShowsLoadingView build(Context context) {
        KShowsShowsLoadingView_ instance = new KShowsShowsLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // initBaseView() runs with this view's notifier installed; the prior notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast chosen by the caller's T; a mismatched type fails at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

}
