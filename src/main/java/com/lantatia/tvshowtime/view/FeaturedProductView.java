/*
 * Shows one featured product as a card with its image, name, price, an optional struck-through
 * normal price, an optional bulleted featured text and a buy button. The generated subclass
 * injects the views and then calls initViews, which hooks a viewport listener onto the price text.
 * bind(product, position) fills every view and stores the product, which both that listener and
 * the click handlers read later. The whole card becomes clickable only after Glide has delivered
 * the image. Call setFragment and setCollection before the card scrolls into view, because the
 * "Seen product" event reads both when it fires.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.IProducts;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.featured_product)
public class FeaturedProductView extends TZView {

    @ViewById
    ImageView productImage;
    @ViewById
    TextView productTitle;
    @ViewById
    TZTextView productPrice;
    @ViewById
    TZTextView productNormalPrice;
    @ViewById
    TZTextView productText;
    @ViewById
    View btBuyWrapper;
    @ViewById
    Button btBuy;
    /**
     * Last product passed to bind; it stays null until the first successful bind, and the viewport
     * listener skips reporting while it is null.
     */
    private RestProduct product;
    /**
     * Keeps the uids of products already reported; while this is null, no "Seen product" event is
     * sent.
     */
    private IEventsFragment fragment;
    /**
     * Only checked for null: when set, the event source is the fixed "product-collection-featured"
     * label instead of one derived from the fragment.
     */
    private IProducts collection;

    public FeaturedProductView(Context context) {
        super(context);
    }

    public FeaturedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeaturedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    public void setCollection(IProducts collection) {
        this.collection = collection;
    }

    /**
     * Runs once the views are injected, so productPrice is non-null here; the generated subclass
     * calls it at the end of onViewChanged.
     */
    @AfterViews
    void initViews() {
        TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {
            @Override
            public void onViewportEnter(TZTextView textView) {
                if (null != product) {
                    // containsEvent/addEvent de-duplicate per uid, so scrolling the same product
                    // in and out of view reports it only once for this fragment.
                    if (null != fragment && !fragment.containsEvent(product.getUid())) {
                        fragment.addEvent(product.getUid());
                        if (null != collection) {
                            app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", "product-collection-featured");
                        } else {
                            app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", TZUtils.fragmentToSource(getContext(), fragment));
                        }
                    }
                }
            }

            @Override
            public void onViewportExit(TZTextView textView) {

            }
        };
        // The price text acts as the visibility probe, so "seen" means the price line entered the
        // viewport, not just the image.
        productPrice.setInViewportListener(listener);
    }

    /**
     * A null product returns at once and leaves whatever the card showed before. The product is
     * expected to have at least one image, because only images.get(0) is loaded.
     */
    public void bind(final RestProduct product, int position) {
        if (null == product)
            return;
        // Clears the click listener left by an earlier bind, so the card isn't clickable (and
        // can't open the wrong product) until the new image has loaded.
        setOnClickListener(null);
        this.product = product;
        List<RestImage> images = product.getImages();
        RestImage image = images.get(0);
        GlideApp.with(getContext()).load(image.getUrl()).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its usual failure handling on the target,
                // while the card stays non-clickable.
                setOnClickListener(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The whole card opens the product screen only once an image is on screen; btBuy
                // opens the same screen without waiting for the image.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductActivity_.intent(getContext()).productId(product.getId()).start();
                    }
                });
                return false;
            }
        }).into(productImage);
        productTitle.setText(product.getName());
        // The main price shown leaves out shipping and uses the product's own currency.
        productPrice.setText(TZUtils.formatValueWithCurrency(product.getTotalPriceWithoutShipping(), product.getCurrency()));
        if (null != product.getNormalPrice()) {
            productNormalPrice.setText(TZUtils.formatValueWithCurrency(product.getNormalPrice(), product.getCurrency()));
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags intact.
            productNormalPrice.setPaintFlags(productNormalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productNormalPrice.setVisibility(VISIBLE);
        } else
            productNormalPrice.setVisibility(GONE);
        if (!StringUtils.isNullOrEmpty(product.getFeaturedText())) {
            // Prefixes a bullet and a space, e.g. featured text "Limited stock" shows as "•
            // Limited stock".
            productText.setText(String.format("\u2022 %s", product.getFeaturedText()));
            productText.setVisibility(VISIBLE);
        } else
            productText.setVisibility(GONE);
        // The buy button's wrapper is hidden rather than disabled when the product is unavailable.
        btBuyWrapper.setVisibility((product.isAvailable()) ? VISIBLE : GONE);
    }

    /**
     * Wired to btBuy by the generated subclass in onViewChanged; it reads the product stored by
     * the last bind.
     */
    @Click
    void btBuy() {
        ProductActivity_.intent(getContext()).productId(product.getId()).start();
    }

}
