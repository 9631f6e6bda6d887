/*
 * Concrete ExternalAdView that inflates R.layout.item_external_ad into itself and looks up every
 * ad child view plus the swipe layout. It fills the window manager, application and EventBus
 * fields before initActivity runs. Construction runs init_, and build then calls onFinishInflate,
 * whose first call inflates the layout and triggers onViewChanged. The view is registered on the
 * EventBus only between attach and detach, so onAdsEvent is delivered only while it is attached to
 * a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.ads.MediaView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZButton;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ExternalAdView_
    extends ExternalAdView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExternalAdView_(Context context) {
        super(context);
        init_();
    }

    public ExternalAdView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExternalAdView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ExternalAdView build(Context context) {
        ExternalAdView_ instance = new ExternalAdView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_external_ad, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed only for the length of init_, so the listener
        // registered next belongs to this instance; the previous notifier is put back on the last
        // line.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This is the window manager that bind later passes to prepareViewLayout.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ExternalAdView build(Context context, AttributeSet attrs) {
        ExternalAdView_ instance = new ExternalAdView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExternalAdView build(Context context, AttributeSet attrs, int defStyle) {
        ExternalAdView_ instance = new ExternalAdView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        adUnit = ((LinearLayout) hasViews.internalFindViewById(R.id.adUnit));
        adIconWrapper = hasViews.internalFindViewById(R.id.adIconWrapper);
        adIcon = ((ImageView) hasViews.internalFindViewById(R.id.adIcon));
        adTitle = ((TextView) hasViews.internalFindViewById(R.id.adTitle));
        adSponsored = ((TextView) hasViews.internalFindViewById(R.id.adSponsored));
        actions = ((TintableImageView) hasViews.internalFindViewById(R.id.actions));
        nativeAdBody = ((TextView) hasViews.internalFindViewById(R.id.nativeAdBody));
        nativeAdMedia = ((MediaView) hasViews.internalFindViewById(R.id.nativeAdMedia));
        adChoices = ((ViewGroup) hasViews.internalFindViewById(R.id.adChoices));
        nativeAdSocialContext = ((TextView) hasViews.internalFindViewById(R.id.nativeAdSocialContext));
        adSubtitle = ((TextView) hasViews.internalFindViewById(R.id.adSubtitle));
        nativeAdCallToAction = ((TZButton) hasViews.internalFindViewById(R.id.nativeAdCallToAction));
        // The click listener is attached only when the actions view was found, and it routes taps
        // to actions().
        if (actions != null) {
            actions.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    actions();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes after super.onAttachedToWindow, and each attach is paired with the
        // unregister in onDetachedFromWindow, so a recycled view is never registered twice.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before super means no event handler runs against a view that is being
        // detached.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
