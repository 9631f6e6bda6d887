/*
 * Subclass of KMovieSynopsisView that sets app, trackingHelper, googleUtil and the default
 * EventBus, runs initBaseView, and registers itself as a listener on its own notifier. The first
 * onFinishInflate inflates R.layout.movie_synopsis_view and fires that notifier, so onViewChanged
 * runs once the child views exist. onViewChanged makes both the readMore view and the
 * readMoreOverlay view call readMore when clicked.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.GoogleUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KMovieSynopsisView_
    extends KMovieSynopsisView
    implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate and notify only once, so the click listeners are set once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieSynopsisView_(final Context context) {
        super(context);
        init_();
    }

    public static KMovieSynopsisView build(final Context context) {
        KMovieSynopsisView_ instance = new KMovieSynopsisView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Goes to onViewChangedNotifier_, which was made current on the line above; this is how
        // onViewChanged gets called after inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        googleUtil = GoogleUtil_.getInstance_(getContext());
        // Stores the default EventBus; this class does not register the view with it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.movie_synopsis_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each lookup may return null when the layout lacks that id, and each listener is set only if
     * its view was found.
     */
    public void onViewChanged(HasViews hasViews) {
        final View view_expand = hasViews.internalFindViewById(R.id.readMore);
        final View text_overview = hasViews.internalFindViewById(R.id.readMoreOverlay);
        if (view_expand!= null) {
            view_expand.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    KMovieSynopsisView_.this.readMore();
                }

            }
            );
        }
        // The overlay is a second click target for the same readMore call, so a tap on either view
        // has the same effect.
        if (text_overview!= null) {
            text_overview.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    KMovieSynopsisView_.this.readMore();
                }

            }
            );
        }
    }

}
