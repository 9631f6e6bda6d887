/*
 * Builds a view that fills itself from a layout resource, with setup split between the constructor
 * and onFinishInflate. The constructor runs init_, which installs this instance's notifier around
 * initBaseView(). onFinishInflate then adds the children and fires that notifier to any listener
 * registered in the meantime. Views created in code must come from build, because onFinishInflate
 * is the step that adds the children.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates loading_footer into itself exactly once and sets app before initBaseView() runs, so initBaseView() can
 * rely on it.
 */
public final class KShowsEpisodesLoadingView_
    extends KShowsEpisodesLoadingView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsEpisodesLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because no layout inflater does so for a view made in code;
     * without this call the view would stay empty.
     */
    public static KShowsEpisodesLoadingView build(Context context) {
        KShowsEpisodesLoadingView_ instance = new KShowsEpisodesLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Example: build calls this once, sets the flag and inflates; a later call finds the flag
        // true and goes straight to super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners registered during initBaseView() attach to this view's notifier; the previous notifier
        // is put back afterwards.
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
        return ((T) findViewById(id));
    }

}
