/*
 * Subclass of ForLaterItemView that inflates R.layout.item_for_later into itself, binds
 * showPoster, showName and btFollow, and supplies followUtil and app. Construction runs init_,
 * which obtains followUtil from FollowUtil_.getInstance_ and registers the view with its own
 * notifier. onFinishInflate inflates once and fires onViewChanged to fill the view fields.
 * updateShowFollowed is overridden so the parent's list update is handed to UiThreadExecutor and
 * runs on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForLaterItemView_ extends ForLaterItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ForLaterItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the view already inflated and bound, because onFinishInflate is called here instead
     * of by a layout inflater.
     */
    public static ForLaterItemView build(Context context, AttributeSet attrs) {
        ForLaterItemView_ instance = new ForLaterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ForLaterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ForLaterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ForLaterItemView_ instance = new ForLaterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public ForLaterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ForLaterItemView build(Context context) {
        ForLaterItemView_ instance = new ForLaterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call, from build or from inflation through XML with an
        // AttributeSet constructor, from adding the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_for_later, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showPoster =((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName =((TextView) hasViews.internalFindViewById(R.id.showName));
        btFollow =((TintableImageView) hasViews.internalFindViewById(R.id.btFollow));
    }

    @Override
    public void updateShowFollowed(final RestNewTvShow newShow) {
        // Wrapping the call lets followUtil report from any thread, since the parent removes
        // adapter rows and may call onBackPressed, and both touch UI state that belongs to the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ForLaterItemView_.super.updateShowFollowed(newShow);
            }

        }
        , 0L);
    }

}
