/*
 * ProductsLoadingFooter_ is the concrete subclass that gives ProductsLoadingFooter its layout and
 * child views. The constructor runs init_, which sets app, calls initActivity and registers this
 * view with its own notifier. build calls onFinishInflate, which inflates loading_footer once and
 * fires that notifier. onViewChanged then assigns swipeLayout, footer and loadingText. Unlike the
 * product views, it needs no window manager, intent helper or adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductsLoadingFooter_ extends ProductsLoadingFooter
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductsLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Only a context constructor exists, so this is the single way to build the footer in code.
     * Without the explicit onFinishInflate, footer and loadingText would stay null.
     */
    public static ProductsLoadingFooter build(Context context) {
        ProductsLoadingFooter_ view = new ProductsLoadingFooter_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only on the first call
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This view is registered only while its notifier is the current one, and the notifier in use
     * before is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Only three views are looked up, and unlike the product views this does not call initViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = (SwipeLayout) hasViews
                .internalFindViewById(R.id.swipeLayout);
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = (TextView) hasViews.internalFindViewById(R.id.loadingText);
    }

}
