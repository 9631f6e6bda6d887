/*
 * Subclass that injects GifItemView's window manager, application, tracking helper and event bus,
 * inflates item_gif, and binds its child views and click handlers. Each constructor runs init_,
 * and the build methods call onFinishInflate for views made in code. onFinishInflate inflates once
 * and fires onViewChanged through the notifier. Bus registration follows window attachment; on
 * detach the view unregisters before GifItemView's own onDetachedFromWindow resets the selection.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public final class GifItemView_
        extends GifItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GifItemView_(Context context) {
        super(context);
        init_();
    }

    public GifItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GifItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GifItemView build(Context context) {
        GifItemView_ instance = new GifItemView_(context);
        // Calling onFinishInflate here inflates the layout for views created in code, since the
        // framework calls it only after XML inflation.
        instance.onFinishInflate();
        return instance;
    }

    public static GifItemView build(Context context, AttributeSet attrs) {
        GifItemView_ instance = new GifItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GifItemView build(Context context, AttributeSet attrs, int defStyle) {
        GifItemView_ instance = new GifItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier makes registerOnViewChangedListener attach the view to
        // its own notifier, and the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The window manager comes from the context's WINDOW_SERVICE and is used to size each GIF.
        windowManager = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so selection events reach only items that are on screen.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters first, then super runs GifItemView's reset of any selection.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to once, even when both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_gif, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // The outer layout is looked up by the layout id from the material library's R class.
        layout = (RelativeLayout) hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        gifWrapper = (ViewGroup) hasViews.internalFindViewById(R.id.gifWrapper);
        gif = (ImageView) hasViews.internalFindViewById(R.id.gif);
        btUseGif = (Button) hasViews.internalFindViewById(R.id.btUseGif);
        tags = (FlowLayout) hasViews.internalFindViewById(R.id.tags);
        loading = hasViews.internalFindViewById(R.id.loading);
        // Taps on the GIF go to gif() and taps on the use button go to btUseGif(); a view missing
        // from the layout gets no listener.
        View view_gif = (View) gif;
        if (view_gif != null) {
            view_gif.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GifItemView_.this.gif();
                }
            });
        }
        View view_btUseGif = (View) btUseGif;
        if (view_btUseGif != null) {
            view_btUseGif.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GifItemView_.this.btUseGif();
                }
            });
        }
    }
}
