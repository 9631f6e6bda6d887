/*
 * Inflates the show list row and wires its views. Each constructor calls init_, which routes this
 * view's listener registration into its own notifier, sets app, calls initActivity and then
 * restores the earlier notifier. onFinishInflate adds item_show_list only on its first call and
 * then notifies, which makes onViewChanged look up showPoster, showName and btSelect. The build
 * factories construct the view and call onFinishInflate straight away, because a view made in code
 * gets no inflate callback from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowListItemView_ extends ShowListItemView implements HasViews, OnViewChangedListener {

    /**
     * This guard stops a second onFinishInflate call, such as the framework's after build has
     * already run, from inflating duplicate children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowListItemView_(Context context) {
        super(context);
        init_();
    }

    public ShowListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ShowListItemView build(Context context) {
        ShowListItemView_ instance = new ShowListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowListItemView build(Context context, AttributeSet attrs) {
        ShowListItemView_ instance = new ShowListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShowListItemView_ instance = new ShowListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, after the fields have been filled on
        // the first call.
        super.onFinishInflate();
    }

    private void init_() {
        // Between this swap and the restore below, registration goes to this instance's notifier
        // rather than to whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type fails at the caller's assignment rather
        // than here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // ShowListItemView.bind dereferences all three fields, so bind must not run before this
        // lookup.
        showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
        showName = (TextView) hasViews.internalFindViewById(R.id.showName);
        btSelect = (ImageView) hasViews.internalFindViewById(R.id.btSelect);
    }

}
