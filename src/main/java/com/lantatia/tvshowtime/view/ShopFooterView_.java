package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Create through build() or XML inflation. The constructors alone leave every view field null.
 */
public final class ShopFooterView_ extends ShopFooterView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFooterView_(Context context) {
        super(context);
        init_();
    }

    public ShopFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views created in code get no onFinishInflate from the framework, so build() triggers
     * inflation and binding here.
     */
    public static ShopFooterView build(Context context) {
        ShopFooterView_ instance = new ShopFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so a later framework call cannot inflate item_shop_footer a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called every time, outside the guard.
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier becomes current during setup so the listener lands on it. Restoring
        // the old one afterwards leaves an enclosing view's notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app, tzIntent and bus are assigned before init() so init() can read them.
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = OttoBus_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopFooterView build(Context context, AttributeSet attrs) {
        ShopFooterView_ instance = new ShopFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFooterView build(Context context, AttributeSet attrs, int defStyle) {
        ShopFooterView_ instance = new ShopFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Also looks up every inherited ProductItemView field. findViewById returns null for ids
        // not in this inflated tree, so those fields may be null here.
        productRating = hasViews.internalFindViewById(R.id.productRating);
        productRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.productRatingBar));
        shippingEstimateText = ((TextView) hasViews.internalFindViewById(R.id.shippingEstimateText));
        shippingEstimate = hasViews.internalFindViewById(R.id.shippingEstimate);
        productLabel = ((TZTextView) hasViews.internalFindViewById(R.id.productLabel));
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
        productRatingNumber = ((TextView) hasViews.internalFindViewById(R.id.productRatingNumber));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        productContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.productContent));
        productText = ((TZTextView) hasViews.internalFindViewById(R.id.productText));
        showFanart = ((ImageView) hasViews.internalFindViewById(R.id.showFanart));
        productHeader = ((AuthorView) hasViews.internalFindViewById(R.id.productHeader));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        productQuestion = ((TZTextView) hasViews.internalFindViewById(R.id.productQuestion));
        productWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.productWrapper));
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        btBuy = ((Button) hasViews.internalFindViewById(R.id.btBuy));
        productNormalPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productNormalPrice));
        productTitle = ((TZTextView) hasViews.internalFindViewById(R.id.productTitle));
        aboutText = ((TextView) hasViews.internalFindViewById(R.id.aboutText));
        productPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productPrice));
        productLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.productLayout));
        btSeeAll = ((Button) hasViews.internalFindViewById(R.id.btSeeAll));
        // Called last, after every field is assigned, so initViews() sees the bound views.
        initViews();
    }

}
