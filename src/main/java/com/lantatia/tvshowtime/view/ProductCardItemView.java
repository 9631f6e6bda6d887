/*
 * Shows one product in a card inside a recycler list, and reports once per product when its buy
 * button scrolls into view. bind fills the card with the product's name, price and a buy or
 * sold-out button. For one position near the end of a collection, bind instead turns the card into
 * a "see all" tile that opens the whole collection. The product, the hosting fragment and the
 * collection are kept in fields that the viewport and click listeners read when they fire, so
 * setFragment and setCollection should be called before bind. initViews runs once after the
 * layout's views are found, while bind runs each time the recycled card gets a new entry.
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
import com.lantatia.tvshowtime.fragment.ProductsFragment;
import com.lantatia.tvshowtime.fragment.ProductsFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.IProducts;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZButton;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_card)
public class ProductCardItemView extends TZItemView<TZRecyclerAdapter.Entry<RestProduct>> {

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
    @ViewById
    TZButton btBuy;
    /**
     * Last bound product. The listeners read this field when they fire, so on a recycled card they
     * act on the current entry, not the one bound when they were created.
     */
    private RestProduct product;
    /**
     * Holds the set of already-reported product uids and supplies the source label; while it is
     * null no seen event is sent.
     */
    private IEventsFragment fragment;
    /**
     * While this is null, bind counts the collection as holding 0 products.
     */
    private IProducts collection;

    public ProductCardItemView(Context context) {
        super(context);
    }

    public ProductCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductCardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    public void setCollection(IProducts collection) {
        this.collection = collection;
    }

    @AfterViews
    void initViews() {
        TZButton.InViewportListener inviewport = new TZButton.InViewportListener() {

            @Override
            public void onViewportExit(TZButton button) {
            }

            @Override
            public void onViewportEnter(TZButton button) {
                // Sends the event only if the product's uid is not yet in the fragment's event
                // set, then records it, so scrolling the same card out and back in sends no second
                // seen event.
                if (product != null && fragment != null && !fragment.containsEvent(product.getUid())) {
                    fragment.addEvent(product.getUid());
                    // The source label is fixed when the card belongs to a collection and is
                    // otherwise derived from the hosting fragment.
                    if (collection != null)
                        app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", "product-collection");
                    else
                        app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", TZUtils.fragmentToSource(getContext(), fragment));
                }
            }
        };
        // Attached once here rather than in bind; the listener finds the current product through
        // the field.
        btBuy.setInViewportListener(inviewport);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int order, TZRecyclerAdapter.Entry<RestProduct> value) {
        // The base bind runs even for a null entry.
        super.bind(adapter, order, value);
        if (value == null)
            return;
        product = value.getData();
        // A null entry or null product returns early, so the card keeps whatever an earlier bind
        // set on it.
        if (product == null)
            return;
        // Only the first image is loaded, center-cropped into the card image.
        GlideApp.with(getContext()).load(product.getImages().get(0).getUrl()).centerCrop().into(productImage);
        int nbProducts = 0;
        if (collection != null)
            nbProducts = collection.getNbProducts();
        int nbItems = adapter.getItemCount();
        // Picks the see-all tile when the collection holds more products than the list has items
        // beyond two, and this is the second-to-last position. Example: nbProducts 10 and nbItems
        // 8 give 8 < 12, so order 6 becomes the tile and shows "+5" (10 - 6 + 1).
        if (nbItems < 2 + nbProducts && order == nbItems - 2) {
            // Each branch sets the visibility and text of every widget it uses, because a recycled
            // card keeps the state of its previous entry.
            productInfo.setVisibility(View.VISIBLE);
            productName.setText(getResources().getString(R.string.SeeAllProductsOfX, collection.getName()));
            productPrice.setVisibility(View.GONE);
            btBuy.setText(R.string.SeeAll);
            btBuy.setTextColor(getResources().getColorStateList(R.color.buy_text));
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target depends on the collection's type. A product collection opens the
                    // product screen with its id, name and params. A show loads a products
                    // fragment for that show through loadFragment with true. Any other type does
                    // nothing.
                    if (collection instanceof RestProductCollection)
                        ProductActivity_.intent(getContext())
                                .collectionId(((RestProductCollection) collection).getId())
                                .title(collection.getName())
                                .params(((RestProductCollection) collection).getStringParams())
                                .start();
                    else if (collection instanceof RestShow) {
                        // This local variable shadows the fragment field.
                        ProductsFragment fragment = ProductsFragment_.builder().showId(((RestShow) collection).getId())
                                .title(collection.getName()).build();
                        activity.loadFragment(fragment, true);
                    }
                }
            };
            // The button and the whole card share one listener.
            btBuy.setOnClickListener(clickListener);
            productMore.setVisibility(View.VISIBLE);
            productMore.setText(String.format("+%d", nbProducts - order + 1));
            card.setOnClickListener(clickListener);
        } else {
            productInfo.setVisibility(View.VISIBLE);
            productName.setText(product.getName());
            productPrice.setText(TZUtils.formatValueWithCurrency(product.getTotalPriceWithoutShipping(), product.getCurrency()));
            productPrice.setVisibility(View.VISIBLE);
            // Label priority is the CTA's own non-empty text, then Buy if available, else Sold
            // out; the same availability fallback applies when there is no CTA.
            if (product.getCta() != null) {
                if (!StringUtils.isNullOrEmpty(product.getCta().getText()))
                    btBuy.setText(product.getCta().getText());
                else if (product.isAvailable())
                    btBuy.setText(R.string.Buy);
                else
                    btBuy.setText(R.string.SoldOut);
                // A CTA color string goes through Color.parseColor, which throws
                // IllegalArgumentException on text it can't read; without one, the default buy
                // color state list is used.
                if (product.getCta().getTextColor() != null)
                    btBuy.setTextColor(Color.parseColor(product.getCta().getTextColor()));
                else
                    btBuy.setTextColor(getResources().getColorStateList(R.color.buy_text));
            } else {
                if (product.isAvailable())
                    btBuy.setText(R.string.Buy);
                else
                    btBuy.setText(R.string.SoldOut);
                btBuy.setTextColor(getResources().getColorStateList(R.color.buy_text));
            }
            // The button and the card both open the product's detail screen by its id.
            btBuy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductActivity_.intent(getContext()).productId(product.getId()).start();
                }
            });
            // An unavailable product disables only the button; the card stays clickable and still
            // opens the product.
            btBuy.setEnabled(product.isAvailable());
            productMore.setVisibility(View.GONE);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductActivity_.intent(getContext()).productId(product.getId()).start();
                }
            });
        }
    }
}
