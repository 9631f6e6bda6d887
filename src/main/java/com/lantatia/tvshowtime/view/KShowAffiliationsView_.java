/*
 * Assembles the show affiliations view in two stages. The constructor sets app and
 * affiliationsAdapter, registers the view as its own view-changed listener and runs
 * initBaseView(). The first onFinishInflate() then inflates show_affiliations_view into the view
 * and notifies, which reaches onViewChanged() and so initViews() only once the child views exist.
 * build() covers views made in code by calling onFinishInflate() itself.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowAffiliationsView_ extends KShowAffiliationsView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate(), so a second call skips inflating and notifying but still
     * reaches the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowAffiliationsView_(Context context) {
        super(context);
        init_();
    }

    public static KShowAffiliationsView build(Context context) {
        KShowAffiliationsView_ instance = new KShowAffiliationsView_(context);
        // A view built in code gets no onFinishInflate() from the framework, so build() makes the
        // call that inflates the layout.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_affiliations_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier stays current until initBaseView() returns, so the listener registered
        // below attaches here; the previous one is put back afterwards for any enclosing view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        affiliationsAdapter = KAffiliationsAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
