/*
 * Builds the synopsis view from the show_synopsis_view layout and makes both the synopsis text and
 * its "more" control call readMore when clicked. Construction runs init_, which assigns the
 * inherited app, tracking and Google helpers and then initBaseView. The first onFinishInflate adds
 * the layout and fires the notifier, whose registered listener is this view's onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.GoogleUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowSynopsisView_
        extends KShowSynopsisView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating show_synopsis_view a second time on a later onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; onViewChanged is registered on it during init_ and runs when
     * notifyViewChanged is called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowSynopsisView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because nothing else will for a view made in code, so the
     * click handlers exist on return.
     */
    public static KShowSynopsisView build(Context context) {
        KShowSynopsisView_ instance = new KShowSynopsisView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier swap brackets all of init_, and the old notifier is restored on the last
        // line whatever it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        googleUtil = GoogleUtil_.getInstance_(getContext());
        // Runs after the three helper fields are set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_synopsis_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_synopsis = hasViews.internalFindViewById(R.id.synopsis);
        View view_moreSynopsis = hasViews.internalFindViewById(R.id.moreSynopsis);
        // Each control is wired only if the layout contains it. When both exist, either click
        // calls the same readMore.
        if (view_synopsis != null) {
            view_synopsis.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    readMore();
                }
            });
        }
        if (view_moreSynopsis != null) {
            view_moreSynopsis.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    readMore();
                }
            });
        }
    }
}
