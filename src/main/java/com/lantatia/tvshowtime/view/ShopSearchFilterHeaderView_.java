/*
 * Concrete ShopSearchFilterHeaderView that inflates header_shop_search_filter into itself, looks
 * up its four child views and routes taps on the filter image to filterImage(). Construction runs
 * init_, which registers the view for a view-changed callback. onFinishInflate inflates the layout
 * once and fires that callback. The build factories call onFinishInflate directly for views made
 * in code. Unlike the filter row, no bus is supplied here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSearchFilterHeaderView_ extends ShopSearchFilterHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Becomes true after the first inflation; later onFinishInflate calls only pass through to the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopSearchFilterHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShopSearchFilterHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopSearchFilterHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopSearchFilterHeaderView build(Context context) {
        ShopSearchFilterHeaderView_ instance = new ShopSearchFilterHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_shop_search_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier for the registration, then puts back the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Base setup runs while this view's notifier is still current.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result straight to the field's declared type.
        return (T) findViewById(id);
    }

    public static ShopSearchFilterHeaderView build(Context context, AttributeSet attrs) {
        ShopSearchFilterHeaderView_ instance = new ShopSearchFilterHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopSearchFilterHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ShopSearchFilterHeaderView_ instance = new ShopSearchFilterHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResults = (TextView) hasViews.internalFindViewById(R.id.searchResults);
        filterText = (TextView) hasViews.internalFindViewById(R.id.filterText);
        filterImage = (ImageView) hasViews.internalFindViewById(R.id.filterImage);
        // No cast is needed here: the generic return type is inferred as View.
        separator = hasViews.internalFindViewById(R.id.separator);
        // The listener is attached only if the layout contains filterImage; without that view,
        // taps have no handler.
        if (filterImage != null) {
            filterImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopSearchFilterHeaderView_.this.filterImage();
                }
            });
        }
    }

}
