/*
 * Completes ShowLoadingFooter by inflating the loading_footer layout into it, filling its helper
 * and widget fields, and running two follow callbacks on the UI thread. The constructor passes
 * darkBackground to the superclass and runs init_, which registers this view on its own notifier.
 * build then calls onFinishInflate, which inflates once and fires the notifier so onViewChanged
 * can look up each widget by id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowLoadingFooter_
    extends ShowLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents loading_footer from being inflated a second time when onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowLoadingFooter_(Context context, boolean darkBackground) {
        super(context, darkBackground);
        init_();
    }

    /**
     * The constructor alone inflates nothing, so build calls onFinishInflate to inflate the layout
     * and bind the fields before returning a ready footer.
     */
    public static ShowLoadingFooter build(Context context, boolean darkBackground) {
        ShowLoadingFooter_ instance = new ShowLoadingFooter_(context, darkBackground);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The input method manager is looked up from the context and the FollowUtil instance is
        // fetched before initActivity runs.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields inherited from AddShowItemView are looked up as well; any id not present in
        // loading_footer leaves its field null.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showFans = ((TextView) hasViews.internalFindViewById(R.id.showFans));
        showDetails = ((TextView) hasViews.internalFindViewById(R.id.showDetails));
        btFollowShow = ((KFollowButtonView) hasViews.internalFindViewById(R.id.btFollowShow));
        btSuggestShow = ((Button) hasViews.internalFindViewById(R.id.btSuggestShow));
        footer = ((View) hasViews.internalFindViewById(R.id.footer));
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    @Override
    public void updateShowFollowed(final RestNewTvShow newShow) {
        // The superclass call is queued to the UI thread with zero delay, so this method can be
        // invoked from a background thread and the superclass code still runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowLoadingFooter_.super.updateShowFollowed(newShow);
            }
        }
        , 0L);
    }

    @Override
    public void confirmShowFollowed(final RestNewTvShow newShow) {
        // Same hand-off as updateShowFollowed: newShow is captured as final, and the superclass
        // method runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowLoadingFooter_.super.confirmShowFollowed(newShow);
            }
        }
        , 0L);
    }

}
