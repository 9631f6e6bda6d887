/*
 * Builds the shop footer row by inflating item_shop_footer into this view, then assigning the many
 * fields inherited from ProductItemView plus btSeeAll, and finally calling initViews. Each
 * constructor runs init_, which subscribes this view to its own notifier, sets windowManager, app
 * and tzIntent, and calls initActivity. Inflation and binding wait until onFinishInflate, which
 * the framework calls after XML inflation and the build factories call for views made in code. The
 * notifier then calls onViewChanged, which finds each child by id.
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
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFooterItemView_ extends ShopFooterItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once per instance. Without it, a second onFinishInflate would add a
     * second copy of the layout's children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFooterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view constructed in code is not sent onFinishInflate by the framework, so the factory
     * calls it itself. This way the returned row is already inflated and bound.
     */
    public static ShopFooterItemView build(Context context) {
        ShopFooterItemView_ instance_ = new ShopFooterItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must exist before notifyViewChanged, or every lookup in onViewChanged
            // would return null.
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_shop_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the static registration below land on this instance's notifier. Putting
        // the previous notifier back stops later registrations from attaching to this view.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // windowManager, app and tzIntent are all assigned before initActivity runs, so they are
        // already set when it is called.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Searches this view's own hierarchy. The unchecked generic cast means a wrong type only
     * surfaces as a ClassCastException at the assigning field.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopFooterItemView build(Context context, AttributeSet attrs) {
        ShopFooterItemView_ instance_ = new ShopFooterItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ShopFooterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopFooterItemView_ instance_ = new ShopFooterItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every ProductItemView field is looked up even though this row inflates the footer
        // layout. Any id that layout lacks leaves its field null, so code using these fields on a
        // footer row must cope with nulls.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout));
        layout = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.layout));
        productWrapper = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productWrapper));
        productHeader = ((AuthorView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productHeader));
        productLayout = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productLayout));
        productContent = ((RelativeLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productContent));
        productTitle = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productTitle));
        productText = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productText));
        btBuy = ((Button) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btBuy));
        productLabel = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productLabel));
        productPrice = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productPrice));
        productNormalPrice = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productNormalPrice));
        productQuestion = ((TZTextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productQuestion));
        productImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productImage));
        productExtra = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productExtra);
        productRating = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productRating);
        productRatingBar = ((RatingBar) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productRatingBar));
        productRatingNumber = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.productRatingNumber));
        shippingEstimate = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.shippingEstimate);
        shippingEstimateText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.shippingEstimateText));
        showFanart = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.showFanart));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.actionBarView));
        aboutText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.aboutText));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesPreview));
        // btSeeAll is assigned here, before initViews. It is the only field the footer's bind
        // method touches.
        btSeeAll = ((Button) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btSeeAll));
        initViews();
    }

}
