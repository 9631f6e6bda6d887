/*
 * Connects UserItemView to the item_user layout. Each constructor runs init_, which registers this
 * view with its own OnViewChangedNotifier and assigns app and trackingHelper before initBaseView.
 * onFinishInflate then inflates item_user once and fires that notifier, so onViewChanged stores
 * the five child views that bind writes to. The build factories perform both steps, so a row made
 * in code is ready to bind when it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserItemView_
    extends UserItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate the layout at most once per view, whether build or a layout
     * inflater calls it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from an inflater, so it is called here before
     * the view is returned.
     */
    public static UserItemView build(Context context) {
        UserItemView_ instance = new UserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public UserItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UserItemView build(Context context, AttributeSet attrs) {
        UserItemView_ instance = new UserItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public UserItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserItemView build(Context context, AttributeSet attrs, int defStyle) {
        UserItemView_ instance = new UserItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it; the old notifier is
        // restored once setup is done.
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
            inflate(getContext(), R.layout.item_user, this);
            // Binding must follow inflate, because onViewChanged reads children that only exist
            // after it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in item_user, or it throws ClassCastException.
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.descriptionView));
        chat = ((ImageView) hasViews.internalFindViewById(R.id.chat));
    }

}
