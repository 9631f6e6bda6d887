/*
 * Builds the comments header on top of KEntityCommentsHeaderView. The constructor injects the
 * application and tracking helper and runs initBaseView. build then calls onFinishInflate, which
 * inflates entity_comments_header_view once and connects the language-configure button to
 * commentsLanguageConfigureBtn.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityCommentsHeaderView_
    extends KEntityCommentsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeat onFinishInflate calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityCommentsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructing in code never triggers onFinishInflate, so build calls it to inflate the layout
     * and bind the button.
     */
    public static KEntityCommentsHeaderView build(Context context) {
        KEntityCommentsHeaderView_ instance = new KEntityCommentsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // The layout is inflated only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_comments_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only until the restore below, so the listener
        // registration reaches this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no such id; the listener is then silently skipped.
        View view_commentsLanguageConfigureBtn = hasViews.internalFindViewById(R.id.commentsLanguageConfigureBtn);
        if (view_commentsLanguageConfigureBtn!= null) {
            view_commentsLanguageConfigureBtn.setOnClickListener(new OnClickListener() {


                // Forwards the click to the base class's handler.
                public void onClick(View view) {
                    commentsLanguageConfigureBtn();
                }

            }
            );
        }
    }

}
