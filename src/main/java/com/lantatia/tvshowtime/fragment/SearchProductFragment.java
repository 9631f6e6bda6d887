/*
 * Shows the product tab of the search screen as a two-column grid and loads further pages as the
 * list is scrolled. Queries arrive as SearchTabEvents on the bus, and only position 2 is acted on.
 * search runs off the UI thread and either passes the query straight to SearchShopAdapter or
 * delays it 500 ms, letting newer input replace pending work. The adapter reports back through
 * onLoading, onLoaded and onError, which toggle the loading state, footer, padding, empty views
 * and page counter. Pending delayed searches are dropped on pause, and the pool is shut down on
 * destroy.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchAdapter;
import com.lantatia.tvshowtime.adapter.SearchShopAdapter;
import com.lantatia.tvshowtime.event.SearchTabEvent;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.HashSet;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search_tab)
public class SearchProductFragment extends SearchTabFragment implements IEventsFragment {

    @ViewById
    Button emptyListButton;
    @Bean
    SearchShopAdapter adapter;
    @Bean
    OttoBus bus;
    private GridLayoutManager lm;
    private SearchFragment fragment;
    /**
     * Runs the delayed searches; queued ones are dropped when a newer query or a pause comes.
     */
    private ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
    /**
     * Last page loaded for the current query; 0 is the first, and onLoaded increments it after a
     * later page arrives.
     */
    private int currentPage = 0;
    /**
     * True when the last load returned at least 12 items; this enables the footer and loading the
     * next page on scroll.
     */
    private boolean hasMore = false;
    /**
     * Ids added through addEvent; as a set it keeps one entry per id, and nothing in this class
     * removes ids.
     */
    private HashSet<String> products = new HashSet<String>();

    @Override
    public boolean containsEvent(String id) {
        return products.contains(id);
    }

    @Override
    public void addEvent(String id) {
        products.add(id);
    }

    /**
     * Must be called before doSearch or hideKeyboard, which use the parent fragment; returns this
     * so the caller can chain.
     */
    public SearchTabFragment bind(SearchFragment fragment) {
        this.fragment = fragment;
        titleRes = R.string.SearchProductTabTitle;
        tab = SearchAdapter.TAB.PRODUCT;
        return this;
    }

    @AfterInject
    void init() {
        // Registered for SearchTabEvent here and unregistered in onDestroy.
        bus.register(this);
        // Hands the adapter this fragment at injection time, before the views exist.
        adapter.bind(this);
    }

    @AfterViews
    void initViews() {
        lm = new GridLayoutManager(getContext(), 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks special take both columns; the others take one, giving
                // two per row.
                return adapter.isSpecial(position) ? lm.getSpanCount() : 1;
            }
        });
        resultsList.setLayoutManager(lm);
        resultsList.setHasFixedSize(false);
        resultsList.setAdapter(adapter);
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops within the last two items and more exist, the next page is
                // requested. For example, with 24 items, a last visible index of 22 or 23 passes
                // currentPage + 1.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2 && hasMore)
                    adapter.search(query, 0, currentPage + 1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll away from the top closes the keyboard and clears focus in
                // the search field.
                if (!isListAtTop()) {
                    if (fragment != null && dy != 0)
                        fragment.hideKeyboard(true);
                }
            }
        });
    }

    public void doSearch(final String q) {
        // Shows loading and routes the query through the parent's SearchView, which sends it back
        // here as a tab event.
        loading();
        fragment.search(q);
    }

    @Background
    @Override
    public void search(final String query, final boolean forceReload) {
        // A null query, a changed query or a forced reload goes ahead; an unchanged, unforced
        // query is ignored.
        if (query == null || !query.equals(this.query) || forceReload) {
            super.search(query, forceReload);
            // Empty input brings back the full list instead of running a search.
            if (StringUtils.isNullOrEmpty(query))
                clearSearch();
            else {
                if (getContext().getResources().getBoolean(R.bool.instant_search)) {
                    // Drops any delayed search still waiting, so an older query can't finish after
                    // this one.
                    pool.getQueue().clear();
                    adapter.search(query, 0, 0, forceReload);
                } else {
                    // With instant search off, the search waits 500 ms. For example, "ab" followed
                    // by "abc" 200 ms later clears the first task, so only "abc" reaches the
                    // adapter.
                    pool.getQueue().clear();
                    try {
                        pool.schedule(new Runnable() {
                            @Override
                            public void run() {
                                adapter.search(query, 0, 0, forceReload);
                            }
                        }, 500, TimeUnit.MILLISECONDS);
                    } catch (RejectedExecutionException e) {
                        // The pool is shut down in onDestroy; a search arriving later is dropped.
                    }
                }
            }
        }
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    void clearSearch() {
        // Resets paging so the full list starts again from page 0.
        if (isResumed() && adapter != null) {
            currentPage = 0;
            hasMore = false;
            adapter.clear();
            adapter.loadAll();
        }
    }

    @Click
    void emptyListButton() {
        // Clears the adapter's filters, then asks it to filter the results again.
        adapter.clearFilters();
        adapter.filterSearch();
    }

    @Override
    protected boolean isListAtTop() {
        // Returns false before the views exist, while lm is still null.
        return lm != null && lm.findFirstVisibleItemPosition() == 0;
    }

    @Override
    public void scrollToTop() {
        // At the top, or with nothing shown, a tap reloads; otherwise it only jumps to the first
        // item.
        if (isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
            refresh();
        else if (resultsList != null)
            lm.scrollToPosition(0);
    }

    /**
     * With force set, reloads the current query, or the full list when there is no query. Action
     * -2 makes onLoaded update only the loading and empty views, leaving footer and padding alone.
     */
    private void load(boolean force) {
        // already loaded results: only the empty views are refreshed
        if (adapter.isLoaded() && !force)
            onLoaded(-2, 0, adapter.getItemCount());
        else if (!StringUtils.isNullOrEmpty(query))
            adapter.search(query, 0, 0, true);
        else
            adapter.loadAll();
    }

    @UiThread
    void refreshAll() {
        // The adapter is reset even when paused; scrolling and reloading wait for a resumed
        // fragment.
        adapter.reset();
        if (isResumed()) {
            lm.scrollToPosition(0);
            load(true);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Paging starts over before the reload.
        currentPage = 0;
        hasMore = false;
        refreshAll();
    }

    @Override
    @UiThread
    public void loaded() {
        if (isResumed())
            super.loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int action, int from) {
        // Only loads starting at 0 show the loading state; loads of later pages don't.
        if (isResumed() && from == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int action, int from, int items) {
        if (isResumed()) {
            loaded();
            int padding = 0;
            // Negative actions skip footer handling. -1 still sets the padding to 0, while lower
            // values such as -2 from load leave the padding untouched.
            if (action >= 0) {
                adapter.removeFooter();
                // Twelve or more items mean another page may exist; 8 items, for example, drop the
                // footer and stop paging.
                hasMore = items >= 12;
                if (hasMore)
                    adapter.addFooter();
                padding = getResources().getDimensionPixelSize(R.dimen.item_spacing);
            }
            if (action >= -1)
                resultsList.setPadding(padding, padding, padding, padding);
            if (from == 0) {
                // A from of 0 means a fresh result set. The empty view shows for one item or none,
                // and the remove-filters button appears only while filters are active.
                emptyList.setVisibility(items <= 1 ? View.VISIBLE : View.GONE);
                emptyListButton.setText(R.string.RemoveFilters);
                emptyListButton.setVisibility(adapter.hasFilters() ? View.VISIBLE : View.GONE);
                if (action >= 0)
                    lm.scrollToPosition(0);
            } else {
                // For later pages, currentPage advances only while more pages remain.
                if (hasMore)
                    currentPage++;
                emptyList.setVisibility(View.GONE);
                emptyListButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int action, int from, int items, Exception e) {
        if (isResumed()) {
            // With nothing listed, onLoaded updates the empty views; otherwise only loading ends
            // and the shown results stay. In both cases the error is then passed to the activity.
            if (adapter.isEmpty()) {
                this.onLoaded(action, from, items);
            } else {
                this.loaded();
            }
            activity.networkError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the adapter, then shows the results already loaded or loads them.
        adapter.attach(this);
        load(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a delayed search so it doesn't run while paused.
        pool.getQueue().clear();
        adapter.detach(this);
        hideLoading();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        pool.getQueue().clear();
        // After shutdown, schedule throws RejectedExecutionException, which search catches.
        pool.shutdown();
        adapter.onDestroy();
        super.onDestroy();
    }

    public void hideKeyboard() {
        fragment.hideKeyboard(false);
    }

    @Subscribe
    public void onSearchTabEvent(SearchTabEvent event) {
        String query = event.getQuery();
        // Position 2 is the product tab in SearchFragment; events for other tabs are ignored.
        if (query != null && event.getPosition() == 2)
            search(query, event.isForceReload());
    }
}
