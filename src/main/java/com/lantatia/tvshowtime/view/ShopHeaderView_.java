/*
 * Builds the shop header row by inflating header_shop into this view, assigning the inherited
 * ProductItemView fields plus text, and calling initViews. Each constructor runs init_, which
 * swaps in this view's notifier, registers the view, sets windowManager, app and tzIntent, calls
 * initActivity, and restores the previous notifier. Inflation and field binding happen only in
 * onFinishInflate, called by the framework after XML inflation or by the build factories. The
 * notifier then calls onViewChanged to resolve each child by id.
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

public final class ShopHeaderView_ extends ShopHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the header layout is added to this view at most once, however many times
     * onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShopHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The framework only calls onFinishInflate for views inflated from XML, so this factory calls
     * it to inflate and bind a code-created header before handing it back.
     */
    public static ShopHeaderView build(Context context) {
        ShopHeaderView_ instance_ = new ShopHeaderView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to come first: notifyViewChanged leads to onViewChanged, whose lookups
            // need the children to exist.
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.header_shop, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration is static, so the notifier is swapped for the call, which ties this
        // listener to this instance's notifier. Restoring the old one afterwards keeps other
        // views' registrations separate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These three collaborators are set before initActivity, so they are already available
        // when it runs.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Looks up children within this view only. The caller's target type is not checked here, so a
     * mismatch appears as a ClassCastException at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopHeaderView build(Context context, AttributeSet attrs) {
        ShopHeaderView_ instance_ = new ShopHeaderView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ShopHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopHeaderView_ instance_ = new ShopHeaderView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The full ProductItemView field set is resolved against header_shop. Ids absent from that
        // layout give null fields, which matters to any inherited code that uses them on a header.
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
        // text is the one field ShopHeaderView's bind uses. It is assigned before initViews runs.
        text = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.text));
        initViews();
    }

}
