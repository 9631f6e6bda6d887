/*
 * Completes the collections row view: construction registers the row with its own notifier and
 * fills the window manager, app and intent helper before initActivity runs. The first
 * onFinishInflate inflates the row layout and triggers onViewChanged, which assigns every view
 * field, both those of the list row and the product fields it inherits, before initViews runs. The
 * build methods are the entry point when the row is created in Java rather than inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCollectionsItemView_
    extends ProductCollectionsItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so inflation and field lookup happen once per instance.
     */
    private boolean alreadyInflated_ = false;

    public ProductCollectionsItemView_(Context context) {
        super(context);
        init_();
    }

    public ProductCollectionsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductCollectionsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProductCollectionsItemView build(Context context) {
        ProductCollectionsItemView_ instance = new ProductCollectionsItemView_(context);
        // Forces the inflation that an XML-inflated view would get from the framework, so the
        // returned row has its views assigned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product_collections, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These three fields are set before initActivity is called, so they are already available
        // to it.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        // Restoring the previous static notifier keeps a row built during another view's
        // construction from taking over that view's registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link View#findViewById(int)}.
     * 
     * @param id
     *            R.id for which to search
     * @return The view of the given id within the hierarchy, or null if it's not found
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong type surfaces as a ClassCastException where the result is
        // used, not here.
        return ((T) findViewById(id));
    }

    public static ProductCollectionsItemView build(Context context, AttributeSet attrs) {
        ProductCollectionsItemView_ instance = new ProductCollectionsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductCollectionsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProductCollectionsItemView_ instance = new ProductCollectionsItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
        productWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.productWrapper));
        productHeader = ((AuthorView) hasViews.internalFindViewById(R.id.productHeader));
        productLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.productLayout));
        productContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.productContent));
        productTitle = ((TZTextView) hasViews.internalFindViewById(R.id.productTitle));
        productText = ((TZTextView) hasViews.internalFindViewById(R.id.productText));
        btBuy = ((Button) hasViews.internalFindViewById(R.id.btBuy));
        productLabel = ((TZTextView) hasViews.internalFindViewById(R.id.productLabel));
        productPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productPrice));
        productNormalPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productNormalPrice));
        productQuestion = ((TZTextView) hasViews.internalFindViewById(R.id.productQuestion));
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        // Looked up without a cast, so these fields take the View type that the generic call
        // infers from each field.
        productExtra = hasViews.internalFindViewById(R.id.productExtra);
        productRating = hasViews.internalFindViewById(R.id.productRating);
        productRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.productRatingBar));
        productRatingNumber = ((TextView) hasViews.internalFindViewById(R.id.productRatingNumber));
        shippingEstimate = hasViews.internalFindViewById(R.id.shippingEstimate);
        shippingEstimateText = ((TextView) hasViews.internalFindViewById(R.id.shippingEstimateText));
        showFanart = ((ImageView) hasViews.internalFindViewById(R.id.show_fanart));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBar));
        aboutText = ((TextView) hasViews.internalFindViewById(R.id.aboutText));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        // The five fields declared by the collections row itself; the lines above fill fields from
        // the product row it extends.
        listName = ((TZTextView) hasViews.internalFindViewById(R.id.listName));
        listOverview = ((TextView) hasViews.internalFindViewById(R.id.listOverview));
        collections = ((ViewGroup) hasViews.internalFindViewById(R.id.collections));
        seeMore = hasViews.internalFindViewById(R.id.seeMore);
        btSeeMore = ((Button) hasViews.internalFindViewById(R.id.btSeeMore));
        // Called last, after every field including listName is set, because initViews attaches the
        // viewport listener to listName.
        initViews();
    }

}
