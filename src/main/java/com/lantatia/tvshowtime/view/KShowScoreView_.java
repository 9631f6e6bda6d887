/*
 * Assembles the show score view for XML and code alike. Any of the three constructors sets app and
 * runs initBaseView() through init_(); the first onFinishInflate() then inflates show_score_view
 * into the view and notifies this view's notifier. The build() overloads mirror the constructors
 * and make the onFinishInflate() call themselves, because a view created in code is never sent it
 * by the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowScoreView_ extends KShowScoreView
    implements HasViews {

    /**
     * Makes inflation happen once; onFinishInflate() may arrive from the framework or from
     * build().
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowScoreView_(Context context) {
        super(context);
        init_();
    }

    public KShowScoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Receives the style attribute from inflation or from the three-argument build().
     */
    public KShowScoreView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KShowScoreView build(Context context, AttributeSet attrs, int defStyle) {
        KShowScoreView_ instance = new KShowScoreView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.show_score_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while app is set and initBaseView() runs; the previous one
        // is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookups use this view's findViewById().
        return findViewById(id);
    }

    public static KShowScoreView build(Context context, AttributeSet attrs) {
        KShowScoreView_ instance = new KShowScoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KShowScoreView build(Context context) {
        KShowScoreView_ instance = new KShowScoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
