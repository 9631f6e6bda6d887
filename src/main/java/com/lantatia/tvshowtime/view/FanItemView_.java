/*
 * Concrete FanItemView that inflates R.layout.item_fan into itself, binds the avatar and badge
 * image views, and sets the application field before initActivity runs. The constructors run
 * init_, and build then calls onFinishInflate, whose first call inflates the layout and fires
 * onViewChanged to look up the two views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanItemView_
    extends FanItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FanItemView_(Context context) {
        super(context);
        init_();
    }

    public FanItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FanItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FanItemView build(Context context) {
        FanItemView_ instance = new FanItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_fan, this);
            // This must come after inflate, because the lookups in onViewChanged need the inflated
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed for the length of init_, so the listener registered
        // next belongs to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FanItemView build(Context context, AttributeSet attrs) {
        FanItemView_ instance = new FanItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FanItemView build(Context context, AttributeSet attrs, int defStyle) {
        FanItemView_ instance = new FanItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
    }

}
