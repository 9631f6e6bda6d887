/*
 * Builds a view that sets its app reference at construction and binds its child view after
 * inflating its layout. The constructor runs init_, which installs this instance's notifier,
 * registers the view as its listener, sets app, calls init, then restores the previous notifier.
 * onFinishInflate inflates the layout and fires the notifier, which calls onViewChanged to bind
 * imageView. build constructs the view and finishes inflation in one call.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({ "all" })
public final class UserPicItemView_
    extends UserPicItemView
    implements HasViews, OnViewChangedListener
{

    // Guards against inflating the layout twice when onFinishInflate runs more than once.
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserPicItemView_(Context context) {
        super(context);
        init_();
    }

    public static UserPicItemView build(Context context) {
        UserPicItemView_ instance = new UserPicItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130903271, this);
            onViewChangedNotifier_.notifyViewChanged(this );
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier makes the registration below attach to this instance's notifier,
        // and restoring it afterwards leaves any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imageView stays null until the notification that follows inflation.
        imageView = ((RoundedImageView) hasViews.internalFindViewById(R.id.recent_user_pic));
    }

}
