/*
 * Builds the injected variant of CustomImageSwitcher. Each constructor runs init_, which fills in
 * app and trackingHelper, then calls initBaseView and then the base class's init, all while this
 * instance's view-change notifier is the active one. The build factories construct the view and
 * call onFinishInflate themselves, which sends the one-time notice. animateTranslation and
 * showNext hand the base implementation to UiThreadExecutor. Because the base class calls both
 * methods on itself, its own animation chain also goes through these overrides.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomImageSwitcher_
        extends CustomImageSwitcher
        implements HasViews
{

    /**
     * Makes onFinishInflate notify only once, whether build or layout inflation calls it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomImageSwitcher_(Context context) {
        super(context);
        init_();
    }

    public static CustomImageSwitcher build(Context context) {
        CustomImageSwitcher_ instance = new CustomImageSwitcher_(context);
        instance.onFinishInflate();
        return instance;
    }

    public CustomImageSwitcher_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomImageSwitcher build(Context context, AttributeSet attrs) {
        CustomImageSwitcher_ instance = new CustomImageSwitcher_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public CustomImageSwitcher_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CustomImageSwitcher build(Context context, AttributeSet attrs, int defStyleAttr) {
        CustomImageSwitcher_ instance = new CustomImageSwitcher_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is active only for the length of setup, and the previous one is
        // restored at the end, so listeners registered during setup attach to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Injected fields are set before initBaseView and init run, so both can use them; init
        // then adds the two image views.
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void animateTranslation(final boolean loop) {
        // Runs the base pan through UiThreadExecutor with no delay and an empty id, so a call from
        // any thread reaches the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomImageSwitcher_.super.animateTranslation(loop);
            }
        }
        , 0L);
    }

    @Override
    public void showNext(final boolean loop) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomImageSwitcher_.super.showNext(loop);
            }
        }
        , 0L);
    }

}
