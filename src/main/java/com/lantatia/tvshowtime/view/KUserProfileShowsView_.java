/*
 * Builds the profile shows view from user_profile_shows_view, with a see-all button wired to the
 * parent's btSeeAll(). The constructor registers this view on its own notifier, assigns app and
 * two adapters, runs initBaseView() and restores the previous notifier. Inflation, reached through
 * build() or the framework, runs once and notifies, and onViewChanged() then wires the button and
 * calls initViews().
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileShowsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileShowsView_
    extends KUserProfileShowsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileShowsView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileShowsView build(Context context) {
        KUserProfileShowsView_ instance = new KUserProfileShowsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against double inflation; super.onFinishInflate() still runs on each call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_profile_shows_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the static registration below land on this view's notifier rather than on
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        showsAdapter = KUserProfileShowsAdapter_.getInstance_(getContext());
        // Both adapter fields are filled from the same factory before initBaseView(), so initBaseView() may use
        // either of them.
        favoriteShowsAdapter = KUserProfileShowsAdapter_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View btSeeAll = hasViews.internalFindViewById(R.id.btSeeAll);
        // A layout without btSeeAll leaves the button unwired, but initViews() below still runs.
        if (btSeeAll!= null) {
            btSeeAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSeeAll();
                }

            }
            );
        }
        // Called after the click listener is set, so initViews() runs with the button already
        // wired.
        initViews();
    }

}
