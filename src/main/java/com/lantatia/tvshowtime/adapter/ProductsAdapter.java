/*
 * Paged product list fetched 12 at a time from one of three sources: a show, a collection or a
 * similar-product query. load runs in the background, skips the call if a load is already running,
 * fetches a page and passes it to updateProducts on the UI thread. updateProducts appends the
 * entries, re-marks each one as a product, moves the loading footer and sets hasMore and
 * currentPage for the next loadNextPage.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.fragment.TZEventsFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView;
import com.lantatia.tvshowtime.view.ProductSmallCardItemView_;
import com.lantatia.tvshowtime.view.ProductsLoadingFooter_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProductsAdapter extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    /**
     * Source selectors. load checks them in the order show, collection, product. The bind methods
     * never clear the other ids, so after bindShow and then bindCollection the show still wins.
     */
    private Integer showId;
    private String collectionId;
    private String productId;
    private TZEventsFragment fragment;
    /**
     * Shared footer entry of view type 5, removed and added again after each page.
     */
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(
            5);

    /**
     * Extra query string that is sent only with the collection request.
     */
    private String params;

    public ProductsAdapter() {
    }

    public void bindShow(Integer showId) {
        this.showId = showId;
    }

    public void bindCollection(String collectionId, String params) {
        this.collectionId = collectionId;
        this.params = params;
    }
    
    public void bindProduct(String productId) {
        this.productId = productId;
    }

    public void bind(TZEventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * true for every entry whose type is not 3; the position must hold an entry.
     */
    public boolean isSpecial(int position) {
        Entry<RestEntityObject> item = getItem(position);
        return !(item.type == 3);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        // -1 for a position with no entry.
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            ProductSmallCardItemView view = ProductSmallCardItemView_
                    .build(context);
            view.setFragment(fragment);
            return view;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return ProductsLoadingFooter_.build(context);

        // Types other than item and footer get no view.
        return null;
    }

    @Background
    public void load(int page) {
        // A call made while a load is running returns without any notification, so it is dropped
        // rather than queued.
        if (isLoading())
            return;

        notifyDataLoading(0, page);
        try {
            // Starts empty, so when no source is bound, updateProducts gets an empty list: page 0
            // then clears the adapter and hasMore becomes false.
            List<RestEntityObject> products = new ArrayList<RestEntityObject>();
            if (showId != null)
                products = app.getRestClient().getAllProducts(showId, page,
                        12, app.getUserId());
            else if(collectionId != null)
                products = app.getRestClient().getCollectionProducts(collectionId, page,
                        12, app.getUserId(), params);
            else if(productId != null)
                products = app.getRestClient().getSimilarProducts(productId, page,
                        12, app.getUserId());
            updateProducts(products, page);
        } catch (Exception e) {
            // A failed fetch or update is reported as a data error for this page.
            notifyDataError(0, page, 0,
                    e);
        }

    }

    public void loadNextPage() {
        load(currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateProducts(List<RestEntityObject> products, int page) {
        if (products == null)
            return;

        if (page == 0)
            clear();

        int size = products.size();
        int itemCount = getItemCount();
        for (RestEntityObject product : products) {
            // Every result is re-typed as a product before wrapping, whatever type the server gave
            // it.
            product.setType(TVShowTimeObjects.PRODUCT.toString());
            add(new Entry<RestEntityObject>(product), false);
        }
        // One range insert covers the whole batch, counted from the size before the loop.
        notifyItemRangeInserted(itemCount, getItemCount() - itemCount);
        removeFooter();
        // Example: 12 results sets hasMore and adds the footer; 7 results clears it and leaves no
        // footer.
        hasMore = size >= 12;
        if (hasMore)
            addFooter();

        // currentPage advances only after a full page greater than 0; page 0 leaves it unchanged.
        if (hasMore && page > 0)
            currentPage++;

        notifyDataLoaded(0, page, products.size());
    }

    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }
}
