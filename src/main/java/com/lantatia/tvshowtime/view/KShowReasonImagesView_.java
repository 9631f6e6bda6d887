/*
 * Assembles the show reason images view for both XML and code. Each of the three constructors
 * matches a View constructor and runs init_(), which sets app and calls initBaseView(); the first
 * onFinishInflate() inflates show_reason_images_view into the view. The three build() overloads
 * mirror the constructors and call onFinishInflate() themselves, since a view made in code gets no
 * such call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowReasonImagesView_ extends KShowReasonImagesView
    implements HasViews {

    /**
     * Set on first inflation; onFinishInflate() from the framework and from build() both pass this
     * check, so the layout is added once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowReasonImagesView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used by XML inflation, after which the framework calls onFinishInflate().
     */
    public KShowReasonImagesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KShowReasonImagesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KShowReasonImagesView build(Context context, AttributeSet attrs, int defStyle) {
        KShowReasonImagesView_ instance = new KShowReasonImagesView_(context, attrs, defStyle);
        // For example, build(context, attrs, 0) constructs, then inflates here; calling
        // onFinishInflate() on the result again adds nothing.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_reason_images_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap is scoped to initBaseView() and undone below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Set before initBaseView(), so the overridden initBaseView() already sees app.
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static KShowReasonImagesView build(Context context, AttributeSet attrs) {
        KShowReasonImagesView_ instance = new KShowReasonImagesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KShowReasonImagesView build(Context context) {
        KShowReasonImagesView_ instance = new KShowReasonImagesView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
