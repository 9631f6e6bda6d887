/*
 * Progress banner subclass that fills the app, tracking and watch fields in init_ and inflates the
 * progress banner layout into itself on the first onFinishInflate. Its three constructors mirror
 * the platform view constructors, and each runs init_. The matching build factories construct and
 * then call onFinishInflate, because only XML inflation calls it on its own. This class registers
 * no listener, so the notification after inflation does not call back into it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowProgressBannerView_ extends KShowProgressBannerView implements HasViews
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowProgressBannerView_(Context context) {
        super(context);
        init_();
    }

    public static KShowProgressBannerView build(Context context) {
        KShowProgressBannerView_ instance = new KShowProgressBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * This instance's notifier stays current only for the span of init_, so anything registered
     * during initBaseView is tied to this view. The previous notifier is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.show_progress_banner_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KShowProgressBannerView build(Context context, AttributeSet attrs) {
        KShowProgressBannerView_ instance = new KShowProgressBannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The layout inflater uses this constructor for XML tags and then calls onFinishInflate
     * itself, so build is not needed on that path.
     */
    public KShowProgressBannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KShowProgressBannerView build(Context context, AttributeSet attrs, int defStyle) {
        KShowProgressBannerView_ instance = new KShowProgressBannerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KShowProgressBannerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
