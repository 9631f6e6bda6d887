/*
 * Shows a two-column grid of products for a show, collection or product, loaded page by page
 * through ProductsAdapter. init() binds the adapter to the fragment's arguments and hands it this
 * fragment. The adapter then reports back through onLoading, onLoaded and onError. onLoaded keeps
 * the paging state (currentPage, hasMore), the footer and the empty view in step with each result.
 * More pages are requested when scrolling stops near the end of the list. Pull-to-refresh resets
 * paging and reloads from page 0, and onResume and onPause attach and detach the adapter.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProductsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.OnLoadListener;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_events)
public class EventsFragment extends TZEventsFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

    @Bean
    OttoBus bus;
    /**
     * Each argument below is also kept in saved state, so it survives the fragment being
     * recreated. Any of them may be null.
     */
    @FragmentArg
    @InstanceState
    String collectionId;
    @FragmentArg
    @InstanceState
    String params;
    @FragmentArg
    @InstanceState
    Integer showId;
    @FragmentArg
    @InstanceState
    String productId;
    @FragmentArg
    @InstanceState
    String title;
    

    @Bean
    ProductsAdapter adapter;

    @ViewById
    SwipeRefreshLayout ptrLayout;

    @ViewById
    RecyclerView productsList;

    @ViewById
    View emptyList;

    @ViewById
    TextView emptyListText;
    
    @ViewById
    TextView emptyListDescription;
    
    @Bean
    TZIntent tzIntent;

    /**
     * Created in initViews; the span lookup reads it back for its column count.
     */
    GridLayoutManager manager;

    /**
     * Highest page loaded after the first. The scroll listener requests currentPage + 1, and
     * onLoaded advances it.
     */
    int currentPage = 0;
    /**
     * True only when the last load with a key of 0 or more returned at least 12 items. The scroll
     * listener never asks for more while it is false.
     */
    boolean hasMore = false;

    public Integer getShowId() {
        return showId;
    }
    
    /**
     * Runs once arguments, saved state and beans are in place but before any view exists, so it
     * only binds the adapter and touches no view.
     */
    @AfterInject
    void init() {
        this.setScreenName("/products");
        if(title!=null)
            this.setTitle(title);
        // Paired with unregister in onDestroy.
        bus.register(this);
        adapter.bindShow(showId);
        adapter.bindCollection(collectionId, params);
        adapter.bindProduct(productId);
        // Hands the adapter this fragment, which implements OnLoadListener.
        adapter.bind(this);
    }

    @AfterViews
    void initViews() {
        if(!isMainActivity())
            setInsets(layout);
        manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the adapter marks as special span both columns; every other item takes
                // one of the two.
                return adapter.isSpecial(position) ? manager.getSpanCount() : 1;
            }
        });
        productsList.setLayoutManager(manager);
        productsList.setHasFixedSize(false);
        productsList.setAdapter(adapter);

        productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when scrolling stops, so one stop issues at most one page request.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastVisible = manager.findLastVisibleItemPosition();

                    // load the next page once the last 10 items come into view
                    boolean endHasBeenReached = lastVisible + 10 >= manager.getItemCount();
                    // Example: with 24 items and position 14 last visible, 14 + 10 = 24 >= 24, so
                    // page currentPage + 1 is requested, but only if the last page was full.
                    if (endHasBeenReached && hasMore) {

                        adapter.load(currentPage + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        ptrLayout.setOnRefreshListener(this);
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    /**
     * If the adapter already holds data, replays it through onLoaded with key -1. That updates the
     * empty view without touching the footer or the scroll position. Otherwise it requests page 0.
     */
    private void load() {
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        }
        else {
            adapter.load(0);
        }
    }

    @UiThread
    void refreshAll() {
        // Clears the adapter whether or not the fragment is resumed. Reloading happens here only
        // while resumed; otherwise the load() in onResume takes over.
        adapter.reset();
        if (isResumed()) {

            productsList.scrollToPosition(0);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Paging goes back to the first page before the reload, so later scroll loads start again
        // from page 1.
        currentPage = 0;
        hasMore = false;
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @UiThread
    public void loaded() {
        // Runs only while resumed, and also stops the pull-to-refresh spinner.
        if (isResumed()) {
            super.loaded();
            ptrLayout.setRefreshing(false);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        // The full loading indicator is shown only for the first page and not during a
        // pull-to-refresh, where the swipe spinner already shows progress.
        if (isResumed() && page == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int itemCount) {
        if (isResumed()) {
            loaded();

            // A key of -1 comes from load() replaying held data; in that case the footer and
            // hasMore are left as they were.
            if (key >= 0) {
                adapter.removeFooter();
                // A page of 12 or more items counts as full. With 12 items the footer is added and
                // another page is allowed; with 11 the footer stays removed and paging stops.
                hasMore = itemCount >= 12;
                if (hasMore)
                    adapter.addFooter();

            }

            // For the first page the empty view follows the item count. Its text names the show
            // case or the collection case; with neither id set, the text is left unchanged.
            if (page == 0) {

                emptyList.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
                if (showId != null)
                    emptyListText.setText(R.string.EventsEmptyForShow);
                else if (collectionId != null)
                    emptyListText.setText(R.string.EventsEmptyForCollection);
                // Only a keyed load scrolls back to the top; the replay from load() keeps the
                // current position.
                if (key >= 0)
                    productsList.scrollToPosition(0);
            } else {
                // Moves forward only after a full page beyond the first. A page-0 result leaves
                // currentPage at 0, so the first scroll load asks for page 1.
                if(hasMore)
                    currentPage++;
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int itemCount, Exception e) {
        if (isResumed()) {
            // With nothing shown, the error goes through onLoaded so the empty view and footer
            // state are updated. Otherwise only the loading state is cleared. The network error is
            // reported in both cases.
            if (adapter.isEmpty())
                onLoaded(key, page, itemCount);
            else
                loaded();
            activity.networkError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        app.sendABEvent(getActivity(), "products");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach here pairs with detach in onPause. load() then replays held data or asks for page
        // 0.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        loaded();
    }

    @Override
    public void onDestroy() {
        // Undoes the bus registration made in init() before the adapter is destroyed.
        bus.unregister(this);
        adapter.onDestroy();
        super.onDestroy();
    }
}
