/*
 * Builds the concrete GifsLoadingFooter. The constructor fills the inherited dependencies: window
 * manager, application, tracking helper and event bus. build() then inflates loading_footer into
 * the view, and onViewChanged looks up the child views and attaches the click handlers. The view
 * is registered on the default EventBus only while it is attached to a window. Call build(), or
 * let the framework call onFinishInflate, before bind: until then footer and loadingText are null.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public final class GifsLoadingFooter_
    extends GifsLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the layout inflate only once. build() calls onFinishInflate itself, and the framework
     * may call it again later.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this view's listener, so that the notifyViewChanged call after inflation reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GifsLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static GifsLoadingFooter build(Context context) {
        GifsLoadingFooter_ instance = new GifsLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps the static current notifier for this instance's own, so that
        // registerOnViewChangedListener adds to it. The last line puts the previous notifier back,
        // so that views built afterwards are not affected.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Called only after the injected fields are set, so initBaseView can use them.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    /**
     * The unchecked cast hands callers the type they ask for. A wrong type fails with
     * ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the bus keeps no reference to
        // this view while it is detached.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // On the first call this inflates the layout with this view as its parent and then fires
        // the notifier. Later calls skip straight to the super call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Also fills the fields inherited from GifItemView. Any id that loading_footer lacks
        // leaves its field null, so inherited code that uses that field would fail on this footer.
        layout = ((RelativeLayout) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        gifWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.gifWrapper));
        gif = ((ImageView) hasViews.internalFindViewById(R.id.gif));
        btUseGif = ((Button) hasViews.internalFindViewById(R.id.btUseGif));
        tags = ((FlowLayout) hasViews.internalFindViewById(R.id.tags));
        loading = hasViews.internalFindViewById(R.id.loading);
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        {
            View view = hasViews.internalFindViewById(R.id.gif);
            // The null check skips the click wiring when the layout has no gif view. The same
            // check applies to btUseGif below.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        GifsLoadingFooter_.this.gif();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btUseGif);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        GifsLoadingFooter_.this.btUseGif();
                    }

                }
                );
            }
        }
    }

}
