/*
 * Concrete subclass that supplies ProductItemView's injected fields and child views. Each
 * constructor runs init_, which fills windowManager, app and tzIntent and registers this view as a
 * listener on its own notifier. onFinishInflate then inflates item_product into the view once and
 * fires that notifier. The notifier calls onViewChanged, which looks up every view field by id and
 * finally runs initViews. The static build methods are the entry points for code because they call
 * onFinishInflate themselves; a view inflated from XML gets that call from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public final class ProductItemView_ extends ProductItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards the one-time inflation. build calls onFinishInflate by hand and the framework may
     * call it again, and a second inflate would add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductItemView_(Context context) {
        super(context);
        init_();
    }

    public ProductItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and completes inflation at once, so the returned view already has its
     * child views looked up and initViews run.
     */
    public static ProductItemView build(Context context) {
        ProductItemView_ instance = new ProductItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only while registering. The previous notifier is
        // then restored, so views constructed later register with their own notifier, not this
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        this.app = TVShowTimeApplication_.getInstance();
        this.tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier look up children by id inside this view.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ProductItemView build(Context context, AttributeSet attrs) {
        ProductItemView_ instance = new ProductItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProductItemView_ instance = new ProductItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once per inflation through the notifier; an id missing from the layout leaves its field
     * null. initViews runs last, after every field is assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        this.swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        this.layout = (LinearLayout) hasViews.internalFindViewById(R.id.layout);
        this.productWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.productWrapper);
        this.productHeader = (AuthorView) hasViews.internalFindViewById(R.id.productHeader);
        this.productLayout = (LinearLayout) hasViews.internalFindViewById(R.id.productLayout);
        this.productContent = (RelativeLayout) hasViews.internalFindViewById(R.id.productContent);
        this.productTitle = (TZTextView) hasViews.internalFindViewById(R.id.productTitle);
        this.productText = (TZTextView) hasViews.internalFindViewById(R.id.productText);
        this.btBuy = (Button) hasViews.internalFindViewById(R.id.btBuy);
        this.productLabel = (TZTextView) hasViews.internalFindViewById(R.id.productLabel);
        this.productPrice = (TZTextView) hasViews.internalFindViewById(R.id.productPrice);
        this.productNormalPrice = (TZTextView) hasViews.internalFindViewById(R.id.productNormalPrice);
        this.productQuestion = (TZTextView) hasViews.internalFindViewById(R.id.productQuestion);
        this.productImage = (ImageView) hasViews.internalFindViewById(R.id.productImage);
        this.productExtra = hasViews.internalFindViewById(R.id.productExtra);
        this.productRating = hasViews.internalFindViewById(R.id.productRating);
        this.productRatingBar = (RatingBar) hasViews.internalFindViewById(R.id.productRatingBar);
        this.productRatingNumber = (TextView) hasViews.internalFindViewById(R.id.productRatingNumber);
        this.shippingEstimate = hasViews.internalFindViewById(R.id.shippingEstimate);
        this.shippingEstimateText = (TextView) hasViews.internalFindViewById(R.id.shippingEstimateText);
        this.showFanart = (ImageView) hasViews.internalFindViewById(R.id.showFanart);
        this.actionBarView = (ActionBarView) hasViews.internalFindViewById(R.id.actionBarView);
        this.aboutText = (TextView) hasViews.internalFindViewById(R.id.aboutText);
        this.repliesPreview = (LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview);
        initViews();
    }
}
