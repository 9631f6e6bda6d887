/*
 * Sets up a header view in two phases. The constructor goes through init_ to inject the
 * application and run initBaseView(). onFinishInflate later adds the children from the layout and
 * notifies this view's notifier. Views made in code get both phases through build.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates header_shows into itself once and sets app before initBaseView() runs.
 */
public final class KShowsHeaderView_
    extends KShowsHeaderView
    implements HasViews {

    /**
     * True after the first onFinishInflate; later calls skip inflation and notification and only
     * run super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Needed for views made in code, where no inflater calls onFinishInflate and the header would
     * have no children.
     */
    public static KShowsHeaderView build(Context context) {
        KShowsHeaderView_ instance = new KShowsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // initBaseView() runs with this view's notifier installed; the caller's notifier comes back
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
        // Unchecked cast: the caller chooses T, so a wrong type fails with ClassCastException
        // where the result is used, not here.
        return ((T) findViewById(id));
    }

}
