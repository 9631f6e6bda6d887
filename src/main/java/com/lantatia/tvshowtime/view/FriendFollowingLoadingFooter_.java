/*
 * Loading-footer view that inflates R.layout.loading_footer into itself and fills its annotated
 * fields. The constructor sets the application and calls initActivity while this instance's
 * notifier is the current one, so the view is registered as that notifier's listener.
 * onFinishInflate later inflates the layout and notifies that notifier, which calls onViewChanged
 * to look the child views up by id. When the view is not inflated from XML, create it with build
 * so the inflation step runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendFollowingLoadingFooter_ extends FriendFollowingLoadingFooter implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public FriendFollowingLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views made in code never get onFinishInflate from the framework, so build calls it itself.
     * Without that call every bound field stays null.
     */
    public static FriendFollowingLoadingFooter build(Context context) {
        FriendFollowingLoadingFooter_ instance = new FriendFollowingLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, so it can be put back at the end.
        // Views built during another view's construction then register with their own notifier and
        // not the caller's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever findViewById returns for its id, which is null when that id is
        // not in the inflated tree. The item-row fields are assigned here along with footer and
        // loadingText.
        userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
        userBadge = (ImageView) hasViews.internalFindViewById(R.id.userBadge);
        textView = (TextView) hasViews.internalFindViewById(R.id.title);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.descriptionView);
        ratingBar = (RatingBar) hasViews.internalFindViewById(R.id.ratingBar);
        chat = (ImageView) hasViews.internalFindViewById(R.id.chat);
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = (TextView) hasViews.internalFindViewById(R.id.loadingText);
    }

}
