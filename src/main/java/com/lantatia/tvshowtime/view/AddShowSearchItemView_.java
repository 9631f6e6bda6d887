/*
 * Concrete row class for AddShowSearchItemView that follows the same construction order as
 * AddShowItemView_ but inflates item_add_search_entity. init_ fills imm, app and trackingHelper
 * and runs initBaseView; no follow helper is injected, and no callback is reposted to another
 * thread. The build factories call onFinishInflate, which inflates once and fills the four view
 * fields through onViewChanged, so binding must come after it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddShowSearchItemView_ extends AddShowSearchItemView implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddShowSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public AddShowSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddShowSearchItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddShowSearchItemView build(Context context) {
        AddShowSearchItemView_ instance = new AddShowSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddShowSearchItemView build(Context context, AttributeSet attrs) {
        AddShowSearchItemView_ instance = new AddShowSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddShowSearchItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddShowSearchItemView_ instance = new AddShowSearchItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this instance's notifier for registration and restores the previous one at the end,
     * so other views under construction are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The first call inflates the layout and assigns the view fields; later calls only reach the
     * parent.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_add_search_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each id must exist in item_add_search_entity with a matching widget type, or the cast throws
     * a ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        entityPoster = (ImageView) hasViews.internalFindViewById(R.id.entityPoster);
        entityName = (TextView) hasViews.internalFindViewById(R.id.entityName);
        entityCount = (TextView) hasViews.internalFindViewById(R.id.entityCount);
        btFollowView = (KFollowButtonView) hasViews.internalFindViewById(R.id.btFollowView);
    }
}
