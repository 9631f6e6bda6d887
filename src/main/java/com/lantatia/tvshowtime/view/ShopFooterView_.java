/*
 * Concrete form of the shop footer: it inflates item_shop_footer and fills the ProductItemView
 * fields and btSeeAll from it. Each constructor runs init_, which sets the window manager,
 * TZIntent, app and TrackingHelper fields and then calls initBaseView, all while this view's
 * notifier is the current one. When onFinishInflate inflates the layout, the notifier calls
 * onViewChanged, which looks up every child by id and then calls initViews. So initBaseView always
 * runs before the child views exist, and initViews only after they do.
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
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_shop_footer into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ShopFooterView_
    extends ShopFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * A view made with a bare constructor has this flag false and null view fields until something
     * calls onFinishInflate.
     */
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
     * The framework calls onFinishInflate only for XML inflation, so each build overload calls it
     * itself after mirroring the matching constructor.
     */
    public static ShopFooterView build(Context context) {
        ShopFooterView_ instance = new ShopFooterView_(context);
        instance.onFinishInflate();
        return instance;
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

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration on the next line goes to the current notifier. Swapping in this view's
        // notifier first keeps it off any outer view still being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getSystemService returns Object, so the cast to WindowManager is required.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        // TZIntent_ and TrackingHelper_ supply their instances through getInstance_, using this
        // view's context.
        tzIntent = TZIntent_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs with every injected field set but before the layout exists, so code reached from
        // here cannot use the view fields that onViewChanged fills.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id absent from item_shop_footer, so any of these
        // fields can end up null. Each cast throws ClassCastException if the view found has a
        // different type.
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
        // productExtra, shippingEstimate and productRating are assigned without a cast because
        // internalFindViewById takes its type from the field.
        productExtra = hasViews.internalFindViewById(R.id.productExtra);
        shippingEstimate = hasViews.internalFindViewById(R.id.shippingEstimate);
        shippingEstimateText = ((TextView) hasViews.internalFindViewById(R.id.shippingEstimateText));
        productRating = hasViews.internalFindViewById(R.id.productRating);
        productRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.productRatingBar));
        productRatingNumber = ((TextView) hasViews.internalFindViewById(R.id.productRatingNumber));
        showFanart = ((ImageView) hasViews.internalFindViewById(R.id.showFanart));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        aboutText = ((TextView) hasViews.internalFindViewById(R.id.aboutText));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        // btSeeAll is the only field declared by ShopFooterView; every field before it belongs to
        // the parent classes.
        btSeeAll = ((Button) hasViews.internalFindViewById(R.id.btSeeAll));
        // Called only after every field above is assigned, so initViews sees the results of all
        // the lookups.
        initViews();
    }

}
