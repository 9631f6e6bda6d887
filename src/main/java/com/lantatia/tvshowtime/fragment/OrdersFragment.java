/*
 * Shows the user's orders as a paged list with sticky headers, pull-to-refresh and loading of
 * further pages while scrolling. The shared adapter fetches pages and reports back through
 * onLoading, onLoaded and onError. Those callbacks drive the spinner, the footer, the empty view
 * and the page counter. onResume attaches the fragment and calls load(). load() fetches page 0 or
 * replays the rows already held. Scrolling near the end asks for currentPage + 1. refresh resets
 * the counters and clears the adapter before loading again.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.adapter.OrdersAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_orders)
public class OrdersFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    @ViewById
    View layout;
    @Bean
    OrdersAdapter adapter;
    @ViewById
    LinearRecyclerView recyclerView;
    @ViewById
    View emptyList;
    LinearLayoutManager lm;
    /**
     * Index of the last page appended to the list; the scroll listener requests the page after it.
     */
    int currentPage = 0;
    /**
     * Gates scroll-triggered fetches; onLoaded sets it from the size of each fetched page, and
     * refresh clears it while page 0 reloads.
     */
    boolean hasMore = true;
    RecyclerView.AdapterDataObserver headersObserver;

    @AfterInject
    void init() {
        // Registered at injection time, before any view exists, so the adapter already has its
        // listener when onResume starts the first load.
        adapter.register(this);
    }

    @AfterViews
    void initViews() {
        // Insets are applied only when the host activity is not a MainActivity.
        if (!(activity instanceof MainActivity))
            setInsets(layout);
        lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(false);
        // The adapter goes on the widget's inner RecyclerView, which the wrapper exposes as
        // mRecyclerView.
        recyclerView.mRecyclerView.setAdapter(adapter);
        // The sticky header decoration caches its headers, so a whole-data change notification
        // must invalidate them or headers for removed rows would stay on screen.
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        };
        adapter.registerAdapterDataObserver(headersObserver);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Prefetch fires once scrolling settles with the last visible row within 10 of the
                // end; with 24 items, a last visible index of 14 (>= 24 - 10) requests the next
                // page.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                        lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 10) && hasMore) {
                    adapter.loadOrders(app.getUserId(), currentPage + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.accent_color));
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.menu_orders));
        updateToolbarTransparency(false);
        updateToolbarIcon(R.drawable.ic_arrow_back_24dp);
    }

    /**
     * Runs on resume. Passing operation -1 to onLoaded marks a replay, so the footer, hasMore and
     * scroll position stay as they are while the empty view is still updated.
     */
    private void load() {
        // already loaded: report the current items without fetching again
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.loadOrders(app.getUserId(), 0);
    }

    @UiThread
    @Override
    public void loaded() {
        // Indicators are cleared only while resumed; a fragment that is not resumed leaves them
        // untouched.
        if (isResumed()) {
            super.loaded();
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * Clears rows and adapter state at once; when not resumed, the fetch waits for onResume to
     * call load().
     */
    @UiThread
    void refreshAll() {
        adapter.clear();
        adapter.reset();
        if (isResumed()) {
            recyclerView.scrollVerticallyToPosition(0);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        currentPage = 0;
        // Set to false so scrolling over the stale list cannot request page 1 while page 0
        // reloads; onLoaded sets it again from the new first page.
        hasMore = false;
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int operation, int page) {
        if (isResumed()) {
            // The full-screen loading state shows only for page 0, and not when the swipe
            // indicator is already visible.
            if (page == 0 && !recyclerView.mSwipeRefreshLayout.isRefreshing())
                loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int operation, int page, int nb) {
        if (isResumed()) {
            loaded();
            // Only real fetch results (operation >= 0) rebuild the footer and hasMore; the -1
            // replay from load() skips this block.
            if (operation >= 0) {
                // The footer is removed first and re-added only when more pages may follow, so it
                // always reflects the latest page.
                adapter.removeFooter();
                // a full page of 12 means more orders may follow
                hasMore = nb >= 12;
                if (hasMore)
                    adapter.addFooter();
            }
            if (page == 0) {
                // Emptiness is judged on the first page only; a later page reaching onLoaded means
                // rows already exist.
                emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
                if (operation >= 0)
                    recyclerView.scrollVerticallyToPosition(0);
            } else {
                // Counts only full pages. Page 1 returning 12 moves currentPage from 0 to 1, so
                // the next scroll asks for page 2. Page 1 returning 5 leaves it at 0, but hasMore
                // is false, so no further request is made.
                if (hasMore)
                    currentPage++;
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int operation, int page, int nb, Exception ex) {
        if (isResumed()) {
            // A failure is settled like a load of nb rows, so the spinner, footer and empty view
            // end in a consistent state before the network error is shown.
            onLoaded(operation, page, nb);
            ex.printStackTrace();
            activity.networkError(null, ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with detach in onPause.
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
    public void onDestroyView() {
        // The adapter outlives the view and is released only in onDestroy, so the observer is
        // removed here to stop it invalidating a destroyed view's decoration. Nulling it makes a
        // repeated call a no-op.
        if (headersObserver != null) {
            adapter.unregisterAdapterDataObserver(headersObserver);
            headersObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The adapter is released with the fragment itself, not with its view.
        adapter.onDestroy();
        super.onDestroy();
    }
}
