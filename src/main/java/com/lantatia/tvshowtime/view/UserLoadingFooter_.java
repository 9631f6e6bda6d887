/*
 * Connects UserLoadingFooter to the loading_footer layout. init_ registers this view with its own
 * notifier and sets app and trackingHelper. onFinishInflate inflates the layout once and fires the
 * notifier, and onViewChanged assigns the child fields. build constructs the view and calls
 * onFinishInflate, so a footer made in code is bound when it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoadingFooter_
    extends UserLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating loading_footer a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static UserLoadingFooter build(Context context) {
        UserLoadingFooter_ instance = new UserLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is saved so it can be restored after this view registers with its
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inherited user-row fields are also looked up here. Any id absent from loading_footer
        // leaves its field null, and this view's bind reads only footer.
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.descriptionView));
        chat = ((ImageView) hasViews.internalFindViewById(R.id.chat));
        footer = hasViews.internalFindViewById(R.id.footer);
    }

}
