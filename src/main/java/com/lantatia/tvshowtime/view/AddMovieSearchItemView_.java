/*
 * Subclass of AddMovieSearchItemView that injects its dependencies, inflates
 * item_add_search_entity and fills the child view fields. init_ sets the InputMethodManager, app
 * and trackingHelper while this view's notifier is active. onFinishInflate then inflates once and
 * fires onViewChanged to fill the four view fields. The build factories run both steps for views
 * created in code; unlike the friend row, no method here is moved to another thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddMovieSearchItemView_ extends AddMovieSearchItemView implements HasViews, OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Views built in code get no inflater callback, so build calls onFinishInflate to inflate and
     * fill the fields.
     */
    public static AddMovieSearchItemView build(Context context) {
        AddMovieSearchItemView_ instance = new AddMovieSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddMovieSearchItemView build(Context context, AttributeSet attrs) {
        AddMovieSearchItemView_ instance = new AddMovieSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddMovieSearchItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddMovieSearchItemView_ instance = new AddMovieSearchItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public AddMovieSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public AddMovieSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddMovieSearchItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Makes this view's notifier current so the listener registers on it, then the previous
        // notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // imm comes from the system input method service; app and trackingHelper come from
        // getInstance calls.
        this.imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view, then fires onViewChanged.
            inflate(getContext(), R.layout.item_add_search_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id matches its field name; a view missing from the layout leaves the field null.
        entityPoster = hasViews.internalFindViewById(R.id.entityPoster);
        entityName = hasViews.internalFindViewById(R.id.entityName);
        entityCount = hasViews.internalFindViewById(R.id.entityCount);
        btFollowView = hasViews.internalFindViewById(R.id.btFollowView);
    }
}
