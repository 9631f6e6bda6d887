/*
 * Shows one product collection as a list item: its name, its overview, a row of small product
 * cards and a "see all" button, and opens ProductActivity_ for the collection when tapped. The
 * recycler-facing bind passes product-collection entries to bind(collection, disableClick), which
 * fills the header and rebuilds the cards. initViews installs a viewport listener on listName. The
 * listener reads the collection field set by the latest bind, so its seen event always names the
 * collection currently shown. Each collection uid is reported at most once per fragment, because
 * the fragment's event set is checked before sending.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.adapter.ProductCardsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_products_collection)
public class ProductsCollectionItemView extends ProductItemView {

    @ViewById
    TZTextView listName;

    @ViewById
    TextView listOverview;

    @ViewById
    Button btSeeAll;

    @ViewById
    ViewGroup products;

    @Bean
    ProductCardsAdapter cardsAdapter;

    /**
     * Set by each bind and read later by the viewport listener, so a recycled view reports the
     * collection it currently shows rather than an earlier one.
     */
    private RestProductCollection collection;

    public ProductsCollectionItemView(Context context) {
        super(context);
    }

    public ProductsCollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductsCollectionItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forwards the fragment to cardsAdapter as well, so the parent view and the adapter share the
     * same fragment.
     */
    @Override
    public void setFragment(IEventsFragment fragment) {
        super.setFragment(fragment);
        cardsAdapter.setFragment(fragment);
    }

    /**
     * Only entry into the viewport matters; the exit callback is empty.
     */
    @Override
    void initViews() {
        TZTextView.InViewportListener inViewportListener = new TZTextView.InViewportListener() {

            @Override
            public void onViewportExit(TZTextView view) {

            }

            @Override
            public void onViewportEnter(TZTextView view) {
                // The containsEvent check makes scrolling the name in and out repeatedly send one
                // seen event per collection uid; addEvent runs before sendSeen so the uid is
                // marked even while the event is being sent.
                if(fragment != null && !fragment.containsEvent(collection.getUid())) {
                    fragment.addEvent(collection.getUid());
                    sendSeen(collection.getId(),
                            TVShowTimeObjects.PRODUCT_COLLECTION_LIST,
                            "Seen product collection list");
                }
            }
        };
        listName.setInViewportListener(inViewportListener);
    }

    /**
     * A null collection returns at once and leaves whatever the view last showed. When
     * disableClick is true, taps on the whole item do nothing, but the see-all button can still
     * open the collection.
     */
    public void bind(final RestProductCollection collection, boolean disableClick) {
        if(collection == null)
            return;
        this.collection = collection;
        // An empty or null name hides the text view with GONE so no blank line is left.
        if(!StringUtils.isNullOrEmpty(collection.getName())) {
            listName.setText(collection.getName());
            listName.setVisibility(View.VISIBLE);
        } else
            listName.setVisibility(View.GONE);
        if(!StringUtils.isNullOrEmpty(collection.getOverview())) {
            listOverview.setText(collection.getOverview());
            listOverview.setVisibility(View.VISIBLE);
        } else
            listOverview.setVisibility(View.GONE);
        // Views are recycled, so cards from the previous collection must be removed first or they
        // would pile up behind the new ones.
        products.removeAllViews();
        for(RestProduct product : collection.getProducts()) {
            // A new card is built for every product on every bind. Its fragment is set before its
            // bind so the card sees it while binding.
            ProductSmallCardItemView productView = ProductSmallCardItemView_.build(getContext());
            productView.setFragment(fragment);
            productView.bind(product);
            products.addView(productView);
        }
        // Visibility follows the reported total, getNbProducts, not the size of the list: a total
        // of 0 hides the row even if the list is not empty.
        products.setVisibility(collection.getNbProducts() == 0 ? View.GONE : View.VISIBLE);
        // One listener serves both the whole item and the see-all button, so both open the same
        // collection with its name as title.
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductActivity_.intent(getContext())
                        .collectionId(collection.getId())
                        .title(collection.getName())
                        .start();
            }

        };
        // Passing null clears a listener left over from an earlier bind of this recycled view.
        if(!disableClick)
            setOnClickListener(clickListener);
        else
            setOnClickListener(null);
        // The button appears only when the collection holds more products than were sent with it.
        // For example, a total of 12 with 5 cards shows it, and 5 with 5 hides it.
        if(collection.getNbProducts() > collection.getProducts().size()) {
            btSeeAll.setOnClickListener(clickListener);
            btSeeAll.setVisibility(View.VISIBLE);
        } else
            btSeeAll.setVisibility(View.GONE);
    }

    /**
     * Entries whose data is null or is not a product collection are ignored. Unlike
     * ProductsFeaturedView, this does not call super.bind.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        RestEntityObject data = entry.getData();
        if(data != null && data.isProductCollection())
            bind((RestProductCollection)data, false);
    }

}
