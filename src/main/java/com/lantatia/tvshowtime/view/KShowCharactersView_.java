/*
 * Assembles the show characters view: construction sets app and charactersAdapter, registers the
 * view with its own notifier and runs initBaseView(). The first onFinishInflate() inflates
 * show_characters_view and notifies, and onViewChanged() answers with initViews(), so that setup
 * runs after the children exist. build() gives views made in code the same path.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowCharacterCardsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowCharactersView_ extends KShowCharactersView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowCharactersView_(Context context) {
        super(context);
        init_();
    }

    public static KShowCharactersView build(Context context) {
        KShowCharactersView_ instance = new KShowCharactersView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_characters_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one, so the registration below lands on it; the
        // previous notifier returns after initBaseView().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        charactersAdapter = KShowCharacterCardsAdapter_.getInstance_(getContext());
        // Without this registration, notifyViewChanged() after inflation would not reach
        // initViews().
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
