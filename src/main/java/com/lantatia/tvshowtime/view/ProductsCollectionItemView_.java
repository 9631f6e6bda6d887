/*
 * ProductsCollectionItemView_ is the concrete subclass that gives ProductsCollectionItemView its
 * layout, its helpers and its child views. The constructor calls init_, which fills the inherited
 * helper fields and cardsAdapter. It also registers this view with its own notifier. build then
 * calls onFinishInflate, which inflates item_products_collection into the view once and fires that
 * notifier. The notifier runs onViewChanged, which assigns each view field by id and finally calls
 * initViews. Only after that chain are the fields non-null and bind safe to call.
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
import com.lantatia.tvshowtime.adapter.ProductCardsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductsCollectionItemView_ extends
        ProductsCollectionItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation: build calls onFinishInflate itself, and the framework
     * calls it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, and this view is the only listener init_ registers on
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor runs init_ after the superclass constructor, so helpers such as
     * cardsAdapter exist before any inflation.
     */
    public ProductsCollectionItemView_(Context context) {
        super(context);
        init_();
    }

    public ProductsCollectionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductsCollectionItemView_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view built in code is never inflated by the framework, so build calls onFinishInflate
     * itself; without it every view field would stay null.
     */
    public static ProductsCollectionItemView build(Context context) {
        ProductsCollectionItemView_ view = new ProductsCollectionItemView_(
                context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only on the first call
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the layout's children to this view. The notify
            // call comes after it so the id lookups can find them.
            inflate(getContext(), R.layout.item_products_collection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call comes after the fields are assigned.
        super.onFinishInflate();
    }

    /**
     * replaceNotifier swaps in this view's notifier and returns the one in use before.
     * registerOnViewChangedListener then attaches this view to it, and the final replace restores
     * the previous notifier for other views being built. Registering outside that window would
     * attach to the wrong notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The window manager comes from the system service, and the application, intent helper and
        // adapter come from their getInstance calls.
        windowManager = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        cardsAdapter = ProductCardsAdapter_.getInstance_(getContext());
        // initActivity runs only after all helper fields above are assigned.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(id);
    }

    public static ProductsCollectionItemView build(Context context,
            AttributeSet attrs) {
        ProductsCollectionItemView_ view = new ProductsCollectionItemView_(
                context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ProductsCollectionItemView build(Context context,
            AttributeSet attrs, int defStyle) {
        ProductsCollectionItemView_ view = new ProductsCollectionItemView_(
                context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared by the superclass are looked up too. findViewById returns null for any
        // id absent from item_products_collection, so those fields stay null here.
        swipeLayout = (SwipeLayout) hasViews
                .internalFindViewById(R.id.swipeLayout);
        layout = (LinearLayout) hasViews.internalFindViewById(R.id.layout);
        productWrapper = (LinearLayout) hasViews
                .internalFindViewById(R.id.productWrapper);
        productHeader = (AuthorView) hasViews
                .internalFindViewById(R.id.productHeader);
        productLayout = (LinearLayout) hasViews
                .internalFindViewById(R.id.productLayout);
        productContent = (RelativeLayout) hasViews
                .internalFindViewById(R.id.productContent);
        productTitle = (TZTextView) hasViews
                .internalFindViewById(R.id.productTitle);
        productText = (TZTextView) hasViews
                .internalFindViewById(R.id.productText);
        btBuy = (Button) hasViews.internalFindViewById(R.id.btBuy);
        productLabel = (TZTextView) hasViews
                .internalFindViewById(R.id.productLabel);
        productPrice = (TZTextView) hasViews
                .internalFindViewById(R.id.productPrice);
        productNormalPrice = (TZTextView) hasViews
                .internalFindViewById(R.id.productNormalPrice);
        productQuestion = (TZTextView) hasViews
                .internalFindViewById(R.id.productQuestion);
        productImage = (ImageView) hasViews
                .internalFindViewById(R.id.productImage);
        productExtra = hasViews.internalFindViewById(R.id.productExtra);
        productRating = hasViews.internalFindViewById(R.id.productRating);
        productRatingBar = (RatingBar) hasViews
                .internalFindViewById(R.id.productRatingBar);
        productRatingNumber = (TextView) hasViews
                .internalFindViewById(R.id.productRatingNumber);
        shippingEstimate = hasViews.internalFindViewById(R.id.shippingEstimate);
        shippingEstimateText = (TextView) hasViews
                .internalFindViewById(R.id.shippingEstimateText);
        showFanart = (ImageView) hasViews.internalFindViewById(R.id.showFanart);
        actionBarView = (ActionBarView) hasViews
                .internalFindViewById(R.id.actionBarView);
        aboutText = (TextView) hasViews.internalFindViewById(R.id.aboutText);
        repliesPreview = (LinearLayout) hasViews
                .internalFindViewById(R.id.repliesPreview);
        // These four fields are the ones this class declares itself.
        listName = (TZTextView) hasViews.internalFindViewById(R.id.listName);
        listOverview = (TextView) hasViews
                .internalFindViewById(R.id.listOverview);
        products = (ViewGroup) hasViews.internalFindViewById(R.id.products);
        btSeeAll = (Button) hasViews.internalFindViewById(R.id.btSeeAll);
        // initViews must come last because it calls setInViewportListener on listName, which is
        // assigned just above.
        initViews();
    }

}
