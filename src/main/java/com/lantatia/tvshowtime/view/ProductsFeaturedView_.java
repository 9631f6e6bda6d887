/*
 * ProductsFeaturedView_ is the concrete subclass that gives ProductsFeaturedView its layout, its
 * helpers and its child views. Construction runs init_, which fills the inherited helpers and
 * featuredAdapter and registers this view with its own notifier. build then calls onFinishInflate,
 * which inflates featured_products into the view once and fires that notifier. onViewChanged then
 * assigns the view fields by id and calls initViews. bind must not run before this chain finishes,
 * since viewPager and viewPagerIndicator stay null until then.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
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
import com.lantatia.tvshowtime.adapter.FeaturedProductPagerAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductsFeaturedView_ extends ProductsFeaturedView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * This view's own notifier; init_ registers the view on it, and onFinishInflate fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Every constructor calls init_ right after the superclass constructor, so featuredAdapter is
     * set before inflation.
     */
    public ProductsFeaturedView_(Context context) {
        super(context);
        init_();
    }

    public ProductsFeaturedView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductsFeaturedView_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code is not inflated by the framework, so build calls onFinishInflate itself;
     * skipping build leaves viewPager null and bind would fail.
     */
    public static ProductsFeaturedView build(Context context) {
        ProductsFeaturedView_ view = new ProductsFeaturedView_(
                context);
        view.onFinishInflate();
        return view;
    }

    /**
     * On the first call this inflates and triggers onViewChanged; later calls only reach the
     * superclass.
     */
    @Override
    public void onFinishInflate() {
        // Inflate the layout only on the first call
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root adds the layout's children to this view, which the id
            // lookups that follow rely on.
            inflate(getContext(), R.layout.featured_products, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static current notifier is swapped for this view's one only while registering, then
     * restored, so other views under construction keep their own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        // The pager adapter is fetched with this view's context before any bind uses it.
        featuredAdapter = FeaturedProductPagerAdapter_.getInstance_(getContext());
        // initActivity runs after every helper field is assigned.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast; a type mismatch surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

    /**
     * Same construction chain as the single-argument build, with attributes and style passed to
     * the constructor.
     */
    public static ProductsFeaturedView build(Context context,
            AttributeSet attrs) {
        ProductsFeaturedView_ view = new ProductsFeaturedView_(
                context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ProductsFeaturedView build(Context context,
            AttributeSet attrs, int defStyle) {
        ProductsFeaturedView_ view = new ProductsFeaturedView_(
                context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The superclass fields are also looked up; any id missing from featured_products leaves
        // its field null, since findViewById returns null.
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
        // The pager and its indicator are the only views this class declares itself.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        viewPagerIndicator = (CirclePageIndicator) hasViews
                .internalFindViewById(R.id.viewPagerIndicator);
        // Called last, after every field is assigned; here initViews is empty.
        initViews();
    }

}
