/*
 * Shows a product's reviews in a pull-to-refresh list that pages as the user scrolls. init
 * rebuilds the product from its parcel, or else binds the adapter to the bare id and fetches the
 * product in the background to fill the toolbar subtitle. onResume attaches the fragment to the
 * adapter and loads. The adapter reports back through onLoading, onLoaded and onError, which drive
 * the loading indicator and the empty view. Every UI callback returns early unless the fragment is
 * resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProductReviewsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_product_reviews)
public class ProductReviewsFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    /**
     * Both product values are fragment arguments and also survive in saved state.
     */
    @FragmentArg
    @InstanceState
    String productId;
    @FragmentArg
    @InstanceState
    Parcelable productParcel;
    @EventBusGreenRobot
    EventBus bus;

    @Bean
    ProductReviewsAdapter adapter;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    SpeedyLinearRecyclerView reviewsList;
    @ViewById
    TextView emptyListTitle;
    @ViewById
    View emptyList;

    /**
     * Not saved itself: after a restore it is rebuilt from productParcel in init.
     */
    private RestProduct product;
    private LinearLayoutManager lm;

    @AfterInject
    void init() {
        // When a parcel is present, productId is replaced by the unwrapped product's id, so the
        // two always agree.
        if (product == null && productParcel != null) {
            product = (RestProduct) Parcels.unwrap(productParcel);
            productId = product.getId();
        }
        setScreenName(String.format("/product/%s/reviews", productId));
        if (product != null) {
            adapter.bind(product);
        } else {
            adapter.bind(productId);
        }
        // The product is fetched only when there is an id but no product; the adapter loads the
        // reviews by id on its own.
        if (productId != null && product == null)
            fetchProduct();
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        ptrLayout.setOnRefreshListener(this);
        // The cast assumes the list is set up with a LinearLayoutManager.
        lm = (LinearLayoutManager) reviewsList.getLayoutManager();
        reviewsList.setAdapter(adapter);
        reviewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when the last visible row is within six of the end; for
                // example, with 40 items the request fires once position 34 is visible. Nothing is
                // requested while a pull refresh is running.
                if (ptrLayout != null && !ptrLayout.isRefreshing() && adapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 6)
                    adapter.loadNextPage();
            }
        });
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ProductReviews));
        if (product != null)
            setSubtitle(product.getName());
        updateToolbarTransparency(false);
    }

    @Background
    void fetchProduct() {
        if (productId == null)
            return;
        try {
            ResponseEntity<RestProduct> response = app.getRestClient().getProduct(productId, app.getUserId(), 0, 1);
            // Only an OK response updates the product. Rewrapping it into productParcel makes the
            // fetched product part of saved state.
            if (response.getStatusCode() == HttpStatus.OK) {
                product = response.getBody();
                productParcel = Parcels.wrap(product);
                productFetched();
            }
        } catch (Exception e) {
            activity.networkError("Tried to get product: " + productId, e);
        }
    }

    @UiThread
    void productFetched() {
        // A result that arrives after the fragment stops being resumed is dropped, and the toolbar
        // keeps its current title.
        if (!isResumed())
            return;
        initToolbar();
    }

    public void load() {
        // When the adapter already holds data, no request is made. onLoaded is replayed with key
        // -1, which updates the empty view but skips the scroll to the top.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.load(0);
        }
    }

    @UiThread
    void refreshAll() {
        // The adapter is reset even when the fragment is not resumed; the scroll reset and reload
        // happen only while it is resumed.
        adapter.reset();
        if (!isResumed())
            return;
        reviewsList.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed())
            return;
        // The full loading state is shown only for the first page, and only when the pull-refresh
        // spinner is not already showing.
        if (page == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nbItems) {
        if (!isResumed())
            return;
        loaded();
        // For the first page, the empty view is shown exactly when zero items arrived; later pages
        // always hide it.
        if (page == 0) {
            emptyList.setVisibility(nbItems == 0 ? View.VISIBLE : View.GONE);
            if (key >= 0)
                reviewsList.scrollToPosition(0);
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nbItems, Exception e) {
        if (!isResumed())
            return;
        // When nothing is loaded yet, the error is treated as an empty first result so that the
        // empty view appears; otherwise the existing rows stay and only the loading state ends.
        if (adapter.isEmpty()) {
            onLoaded(key, page, nbItems);
        } else {
            loaded();
        }
        activity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After detaching, adapter callbacks no longer reach the paused fragment.
        adapter.detach(this);
        if (reviewsList != null)
            reviewsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }
}
