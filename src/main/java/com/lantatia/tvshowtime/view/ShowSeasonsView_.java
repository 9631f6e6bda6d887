/*
 * Subclass of ShowSeasonsView that inflates layout_show_seasons into itself and looks up its five
 * child views. The constructors run init_, which registers this instance as the listener of its
 * own notifier and sets app and the activity. onFinishInflate then inflates once and notifies, so
 * onViewChanged assigns the fields. Instances made in code come from build, which calls
 * onFinishInflate so the fields are set before bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowSeasonsView_ extends ShowSeasonsView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowSeasonsView_(Context context) {
        super(context);
        init_();
    }

    public ShowSeasonsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowSeasonsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only after XML inflation, so build calls it itself.
     * Without this call, bind would meet null children.
     */
    public static ShowSeasonsView build(Context context) {
        ShowSeasonsView_ instance = new ShowSeasonsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowSeasonsView build(Context context, AttributeSet attrs) {
        ShowSeasonsView_ instance = new ShowSeasonsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowSeasonsView build(Context context, AttributeSet attrs, int defStyle) {
        ShowSeasonsView_ instance = new ShowSeasonsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to once, even if both build and the framework call this
        // method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_seasons, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This view's notifier is therefore
        // swapped in for the call, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by its id in the inflated layout, and an id that is not present
        // leaves that field null.
        showSeasonsLayout = hasViews.internalFindViewById(R.id.showSeasonsLayout);
        seasonProgressTitle = (TextView) hasViews.internalFindViewById(R.id.seasonProgressTitle);
        seasonProgressList = (LinearLayout) hasViews.internalFindViewById(R.id.seasonProgressList);
        seasonsLoading = hasViews.internalFindViewById(R.id.seasonsLoading);
        noEpisode = hasViews.internalFindViewById(R.id.noEpisode);
    }

}
