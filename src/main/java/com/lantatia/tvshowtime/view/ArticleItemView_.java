/*
 * Concrete form of ArticleItemView that injects the window manager, the application and the
 * tracking helper, inflates item_article into itself and fills every view field by id. Each
 * constructor runs init_ before any view exists. Each build method also calls onFinishInflate, so
 * a view created in code has its children and fields ready before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleItemView_ extends ArticleItemView implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate can run once from build and again from the framework; this flag makes the
     * layout inflate only on the first call.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; onFinishInflate uses it to hand the inflated views to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ArticleItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here inflates the layout and binds the fields, which a plain
     * constructor call does not do.
     */
    public static ArticleItemView build(Context context) {
        ArticleItemView_ instance = new ArticleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * This instance's notifier is swapped in only while registering, so the listener attaches to
     * it, and the previous notifier is restored afterwards. The injected fields are set before
     * initBaseView runs, so it can use them.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int idRes) {
        return (T) findViewById(idRes);
    }

    /**
     * Inflation attaches item_article to this view. The notifier then calls onViewChanged to fill
     * the fields, and super.onFinishInflate runs after the fields are set.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_article, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each field is looked up by id in the inflated tree, and the casts fix each field's widget
     * type. swipeLayout is a field of a superclass.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout));
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        authorView = ((AuthorView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.authorView));
        externalLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.externalLayout);
        externalImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.externalImage));
        btPlay = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btPlay));
        externalTitle = ((BaseTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.externalTitle));
        externalSubtitle = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.externalSubtitle));
        articleText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.articleText));
        articleAbout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.articleAbout);
        articleAboutShow = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.articleAboutShow));
        articleAboutEpisode = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.articleAboutEpisode));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.actionBarView));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesPreview));
    }

    public static ArticleItemView build(Context context, AttributeSet attrs) {
        ArticleItemView_ instance = new ArticleItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ArticleItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ArticleItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ArticleItemView_ instance = new ArticleItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public ArticleItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
