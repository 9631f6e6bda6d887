/*
 * Shows a user's products as a two-column grid that pages in more items as the list is scrolled.
 * init() picks the ordered or liked tab for the adapter, initViews() sets up the grid and scroll
 * listener, and the adapter reports progress through onLoading, onLoaded and onError. currentPage
 * and hasMore carry paging state between these parts: onLoaded sets them from each batch, the
 * scroll listener reads them to request the next page, and refresh() clears them. When a
 * non-ordered tab becomes visible again, products no longer liked are dropped from it.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.sbrukhanda.fragmentviewpager.FragmentVisibilityListener;

import java.util.HashSet;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_products)
public class ProfileProductsFragment extends ProfileBodyFragment implements TZRecyclerAdapter.OnLoadListener,
        IEventsFragment, FragmentVisibilityListener {

    @ViewById
    RecyclerView scroll;

    @Bean
    ProfileProductsAdapter adapter;

    private GridLayoutManager lm;
    @FragmentArg
    @InstanceState
    Boolean productsLiked = false;
    @FragmentArg
    @InstanceState
    Boolean productsOrdered = false;

    private int currentPage = 0;
    private boolean hasMore = false;
    /**
     * Set while the profile pager shows this tab; kept across recreation.
     */
    @InstanceState
    boolean visibleFragment = false;
    /**
     * Ids recorded through addEvent and checked by containsEvent; being a set, adding the same id
     * twice keeps one entry.
     */
    private HashSet<String> products = new HashSet<>();

    @Override
    public boolean containsEvent(String id) {
        return products.contains(id);
    }

    @Override
    public void addEvent(String id) {
        products.add(id);
    }

    @Override
    @AfterInject
    public void init() {
        super.init();
        // && binds tighter than ||, so the ordered tab is chosen when the viewer is this profile's
        // user with more than zero processing products, or whenever productsOrdered is true;
        // otherwise the liked tab.
        if (user != null && app.getUserId().intValue() == user.getId()
                && app.getUser().getNbProcessingProducts() > 0 || productsOrdered)
            adapter.bind(this, ProfileProductsAdapter.TAB.ORDERED, user);
        else
            adapter.bind(this, ProfileProductsAdapter.TAB.LIKED, user);
    }

    @AfterViews
    void initViews() {
        lm = new GridLayoutManager(getContext(), 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Special rows span both columns; every other item takes one column, giving two
                // items per row.
                return adapter.isSpecial(position) ? lm.getSpanCount() : 1;
            }
        });
        scroll.setLayoutManager(lm);
        scroll.setHasFixedSize(false);
        scroll.setAdapter(adapter);

        // Earlier listeners are cleared first so repeated view setup leaves exactly one scroll
        // listener.
        scroll.clearOnScrollListeners();
        scroll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {
                super.onScrollStateChanged(mRecyclerView, newState);

                // At rest: with no further pages and the list at its end, the main activity's tab
                // bar is shown; with more pages and the last visible item within two of the end,
                // the next page is requested. Example: 24 items and last visible position 22 gives
                // 22 >= 22, so page currentPage + 1 loads.
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore && isListAtBottom() && activity instanceof MainActivity)
                        ((MainActivity) activity).showTabBar();
                    else if (hasMore && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2)
                        adapter.load(currentPage + 1);
                }
            }
        });
    }

    private boolean isListAtTop() {
        return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    private boolean isListAtBottom() {
        // An empty list counts as being at the bottom; otherwise the last item must be fully
        // visible.
        return adapter.getItemCount() == 0
                || (lm != null && lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1);
    }

    @Override
    public void scrollToTop() {
        // Already at the top or empty, a further request reloads the list; otherwise it only
        // scrolls up.
        if (isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
            refresh();
        else if (scroll != null)
            scroll.smoothScrollToPosition(0);
    }

    @Override
    public void scrollToTop(int y) {
        if (isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
            refresh();
        else if (lm != null)
            lm.scrollToPositionWithOffset(0, y);
    }

    @Override
    public void load() {
        if (adapter != null) {
            // When the adapter already holds data, onLoaded is replayed with key -1, which ends
            // the loading state but skips the footer, paging and scroll steps that require a
            // non-negative key.
            if (adapter.isLoaded())
                this.onLoaded(-1, 0, adapter.getItemCount());
            else
                adapter.load(0);
        }
    }

    @UiThread
    void refreshAll() {
        adapter.reset();
        // The adapter is always reset, but scrolling and reloading happen only while resumed.
        if (isResumed()) {
            lm.scrollToPosition(0);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Paging state is cleared before the reload so the next batch starts from page 0.
        currentPage = 0;
        hasMore = false;
        refreshAll();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        // Only the first page shows the loading indicator; later pages load without it.
        if (isResumed() && page == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (isResumed()) {
            loaded();
            if (key >= 0) {
                adapter.removeFooter();
                // A batch of 12 or more means another page may follow: nb 12 sets hasMore and
                // re-adds the footer, while nb 7 clears hasMore and leaves the footer off.
                hasMore = nb >= 12;
                if (hasMore)
                    adapter.addFooter();
            }
            // A fresh first page scrolls to the top; a later page advances currentPage only while
            // more remain.
            if (page == 0) {
                if (key >= 0) {
                    if (scroll != null)
                        scroll.smoothScrollToPosition(0);
                }
            } else if (hasMore)
                currentPage++;
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception e) {
        if (isResumed()) {
            // With nothing shown, the error is handled like a load finishing with nb, which also
            // updates the footer and paging; otherwise only the loading state ends. The activity
            // is told of the error in both cases.
            if (adapter.isEmpty())
                onLoaded(key, page, nb);
            else
                loaded();
            activity.networkError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the adapter is detached, any running scroll is stopped and the loading
        // indicator is cleared.
        adapter.detach(this);
        if (scroll != null)
            scroll.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the parent's teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void reset() {
        if (adapter != null)
            adapter.reset();
    }

    @Override
    public void onFragmentVisible() {
        visibleFragment = true;
        // The ordered tab is left untouched.
        if (adapter.getTab() != ProfileProductsAdapter.TAB.ORDERED) {
            // drop products that are no longer liked
            boolean needUpdate = false;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TZRecyclerAdapter.Entry entry = (TZRecyclerAdapter.Entry) adapter.getItem(i);
                if (entry == null)
                    continue;
                RestEntityObject entityObject = (RestEntityObject) entry.getData();
                if (entityObject != null && entityObject.isProduct() && !((RestProduct) entityObject).isLiked()) {
                    needUpdate = true;
                    adapter.remove(entry, false);
                    // Steps back after a removal because the next item has moved into index i;
                    // with B and C unliked at 1 and 2, removing B puts C at 1, which is then
                    // checked and removed.
                    i--;
                }
            }
            // Removals pass false, and a single notifyDataSetChanged refreshes the list after the
            // loop if anything was dropped.
            if (needUpdate)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentInvisible() {
        visibleFragment = false;
    }
}
