/*
 * A recycler item card that shows one product's image, name, price and buy button. In one case it
 * shows a "+N" tile linking to the ad's URL instead: when the list is shorter than the ad's
 * product count plus two and the item sits at the second-to-last adapter position. setAd and
 * setFragment must be called before the card is shown for the ad limit and seen-event logic to
 * apply. initViews, run once the views exist, attaches a viewport listener that reports each
 * product as seen. bind stores the product, and that listener and both click handlers read it when
 * they fire.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_related_product)
public class RelatedProductItemView extends TZItemView<TZRecyclerAdapter.Entry<RestProduct>> {

    @ViewById
    TZTextView btBuy;
    @ViewById
    CardView card;
    @ViewById
    ImageView productImage;
    @ViewById
    TZTextView productMore;
    @ViewById
    View productInfo;
    @ViewById
    TextView productName;
    @ViewById
    TextView productPrice;

    /**
     * May stay null. bind then uses a product limit of zero, which never selects the "+N" tile.
     */
    private RestAd ad;
    private IEventsFragment fragment;
    private RestProduct product;

    public RelatedProductItemView(Context context) {
        super(context);
    }

    public RelatedProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    public void setAd(RestAd ad) {
        this.ad = ad;
    }

    @AfterViews
    void initViews() {
        // Reads product and fragment when it fires, not when it is created, so after rebinding it
        // reports the currently bound product.
        TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {
            @Override
            public void onViewportEnter(TZTextView view) {
                // Skips uids already held by the fragment and records the uid before sending.
                // Entering the viewport again, or with the second button, sends no repeat event
                // while the fragment keeps the uid.
                if (product != null && fragment != null && !fragment.containsEvent(product.getUid())) {
                    fragment.addEvent(product.getUid());
                    app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", TZUtils.fragmentToSource(getContext(), fragment));
                }
            }

            @Override
            public void onViewportExit(TZTextView view) {

            }
        };
        btBuy.setInViewportListener(listener);
        productMore.setInViewportListener(listener);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestProduct> entry) {
        super.bind(adapter, position, entry);
        // A null entry or null data returns early. Views and product then keep whatever the
        // previous binding left.
        if(entry == null)
            return;
        product = entry.getData();
        if(product == null)
            return;
        // Requires a non-empty image list, because get(0) on an empty list throws.
        GlideApp.with(getContext()).load(((RestImage) product.getImages().get(0)).getUrl()).centerCrop().into(productImage);
        int maxSize = 0;
        if(ad != null)
            maxSize = ad.getNbProducts();
        // Example: an ad with 5 products and an adapter of 4 items gives 4 < 7. Position 2 equals
        // 4 - 2, so this item shows "+4" (5 - 2 + 1). With no ad, maxSize is 0: the first test
        // then needs fewer than 2 items, and the second needs a position of -1 or less, so the
        // branch is never taken.
        if(adapter.getItemCount() < 2 + maxSize && position == adapter.getItemCount() - 2) {
            productInfo.setVisibility(View.GONE);
            productMore.setVisibility(View.VISIBLE);
            productMore.setText(String.format("+%d", maxSize-position+1));
            if(ad != null)
                card.setOnClickListener(TZIntent.urlToOnClick(getContext(), ad.getUrl(), null));
            // Returning here leaves btBuy's text, color and listener as they were.
            return;
        }
        // Shown again explicitly because a recycled view may have had productInfo hidden by the
        // "+N" branch.
        productInfo.setVisibility(View.VISIBLE);
        productName.setText(product.getName());
        productPrice.setText(TZUtils.formatValueWithCurrency(product.getTotalPriceWithoutShipping(), product.getCurrency()));
        if (product.getCta() != null) {
            if (!StringUtils.isNullOrEmpty(product.getCta().getText()))
                btBuy.setText(product.getCta().getText());
            else
                btBuy.setText(R.string.BuyNow);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the CTA color must be in a form it accepts.
            if (product.getCta().getTextColor() != null)
                btBuy.setTextColor(Color.parseColor(product.getCta().getTextColor()));
            else
                btBuy.setTextColor(getResources().getColor(R.color.buy_text));
        } else {
            btBuy.setText(R.string.BuyNow);
            btBuy.setTextColor(getResources().getColor(R.color.buy_text));
        }
        // Opens the product screen with the id of whatever product is bound when the click
        // happens.
        btBuy.setOnClickListener(new View.OnClickListener() {
            static long $_classId = 3710650166L;

            private void onClick$swazzle0(View v) {
                ProductActivity_.intent(getContext()).productId(product.getId()).start();
            }

            public long $_getClassId() {
                return $_classId;
            }

            @Override
            public void onClick(View v) {
                if ($_getClassId() != $_classId) {
                    onClick$swazzle0(v);
                    return;
                }
                ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
                onClick$swazzle0(v);
            }
        });
        // Hides the "+N" tile that a recycled view may still show from an earlier binding.
        productMore.setVisibility(View.GONE);
        // Tapping anywhere on the card opens the same product screen as the buy button.
        card.setOnClickListener(new View.OnClickListener() {
            static long $_classId = 2854959008L;

            private void onClick$swazzle0(View v) {
                ProductActivity_.intent(getContext()).productId(product.getId()).start();
            }

            public long $_getClassId() {
                return $_classId;
            }

            @Override
            public void onClick(View v) {
                if ($_getClassId() != $_classId) {
                    onClick$swazzle0(v);
                    return;
                }
                ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
                onClick$swazzle0(v);
            }
        });
    }
}
