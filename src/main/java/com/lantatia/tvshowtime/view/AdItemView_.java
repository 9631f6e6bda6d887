/*
 * Builds the ad list item on top of AdItemView. Each constructor injects the window manager,
 * application, tracking helper and intent helper. The first onFinishInflate then inflates item_ad
 * into this view and fills the parent's child-view fields through onViewChanged. The static build
 * methods construct an instance and call onFinishInflate straight away, for views made in code.
 * Until that first call the child-view fields stay null.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.share.widget.LikeView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseButton;
import com.lantatia.tvshowtime.widget.BaseRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdItemView_
    extends AdItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding run once per instance, however many times onFinishInflate is
     * called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AdItemView_(Context context) {
        super(context);
        init_();
    }

    public static AdItemView build(Context context) {
        AdItemView_ instance = new AdItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one, so the listener registration below attaches
        // to it and not to a view being built around this one. The returned notifier is restored
        // at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        // Runs after the helpers above are assigned and before inflation, so the child-view fields
        // are still null here.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Both build and inflation from XML lead here. The flag keeps a second call from adding a
        // second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_ad, this);
            // Calls back onViewChanged on this view, which looks up the new children by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static AdItemView build(Context context, AttributeSet attrs) {
        AdItemView_ instance = new AdItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public AdItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AdItemView build(Context context, AttributeSet attrs, int defStyle) {
        AdItemView_ instance = new AdItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public AdItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * An id absent from the layout leaves its field null. A view of another type at that id makes
     * the cast throw ClassCastException.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(com.mikepenz.aboutlibraries.R.id.layout);
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.authorView));
        adContent = hasViews.internalFindViewById(R.id.adContent);
        adText = ((TextView) hasViews.internalFindViewById(R.id.adText));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        adSubtitle = ((TextView) hasViews.internalFindViewById(R.id.adSubtitle));
        adCTAWrapper = ((BaseRelativeLayout) hasViews.internalFindViewById(R.id.adCTAWrapper));
        adCTA = ((BaseButton) hasViews.internalFindViewById(R.id.adCTA));
        facebookLikeView = ((LikeView) hasViews.internalFindViewById(R.id.facebookLikeView));
    }

}
