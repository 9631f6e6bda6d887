/*
 * Paged list of reviews for one product, fetched 12 at a time. load runs off the main thread: it
 * reports loading, asks the REST client for a page and hands the list to updateReviews.
 * updateReviews runs on the UI thread, appends review entries, moves the shared loading footer to
 * the end and decides from the raw page size whether more pages exist. loadNextPage and the
 * currentPage and hasMore state tie successive calls together.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductReviewItemView;
import com.lantatia.tvshowtime.view.ProductReviewItemView_;
import com.lantatia.tvshowtime.view.ProductReviewLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProductReviewsAdapter
    extends
    TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, ProductReviewItemView>
{
    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    private String product_id;
    private RestProduct product;
    /**
     * Single footer entry of view type 5. The same instance is removed and added again on every
     * page load.
     */
    private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(
            5);

    public ProductReviewsAdapter() {
    }

    /**
     * Stores the product and derives the id used by load; a null product also clears the id.
     */
    public void bind(RestProduct product) {
        this.product = product;
        if (product != null)
            this.product_id = product.getId();
        else
            this.product_id = null;
    }

    /**
     * Sets only the id, and leaves any product bound earlier in place.
     */
    public void bind(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> item = getItem(position);
        // Positions with no entry get -1, which onCreateItemView does not handle.
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected ProductReviewItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
            return ProductReviewItemView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return ProductReviewLoadingFooter_.build(context);

        // Any other view type gets no view.
        return null;
    }

    @Background
    public void load(int page) {
        // Any exception from the fetch or from updateReviews is turned into a data error for this
        // page, instead of propagating.
        notifyDataLoading(0, page);
        try {
            updateReviews(app.getRestClient().getProductReviews(product_id,
                    app.getUserId(), page, 12), page);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextPage() {
        // Asks for the page after currentPage; currentPage changes only inside updateReviews.
        load(currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateReviews(List<RestEntityObject> products, int page) {
        if (products == null)
            return;

        // Page 0 replaces the list; later pages append to it.
        if (page == 0)
            clear();

        // size counts the raw result, including entries that are skipped below, and hasMore is
        // decided from it.
        int size = products.size();
        int itemCount = getItemCount();
        for (RestEntityObject product : products) {
            if (product == null || !product.isProductReview())
                continue;
            // Entries are added without notifying so that one range insert covers the whole batch;
            // itemCount is read before the loop for that reason.
            add(new Entry<RestEntityObject>(product), false);
        }
        notifyItemRangeInserted(itemCount, getItemCount() - itemCount);
        removeFooter();
        // Example: 12 results of which 3 are not reviews adds 9 rows and still sets hasMore, so
        // the footer returns; 11 results clears hasMore and leaves no footer.
        hasMore = size >= 12;
        if (hasMore)
            addFooter();

        // currentPage goes up only after a full non-first page; loading page 0 never moves it.
        if (hasMore && page > 0)
            currentPage++;

        notifyDataLoaded(0, page, size);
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
