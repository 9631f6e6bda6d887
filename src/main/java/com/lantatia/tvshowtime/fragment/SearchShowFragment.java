/*
 * Shows show-search results in a list and reloads them as the query, the lifecycle or the adapter
 * state changes. search() records the query through the base class and resets the adapter. It then
 * starts a search, or loads default content when the query is empty; SearchTabEvent messages for
 * position 0 drive it. The adapter reports back through onLoading, onLoaded and onError, which
 * change the loading and empty views only while the fragment is resumed. onResume attaches to the
 * adapter and loads, and onPause detaches.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter;
import com.lantatia.tvshowtime.event.SearchTabEvent;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_search_tab)
public class SearchShowFragment
        extends SearchTabFragment {

    @Bean
    SearchShowAdapter adapter;

    @EventBusGreenRobot
    EventBus bus;

    @AfterViews
    @Override
    void initViews() {
        super.initViews();
        resultsList.setAdapter(adapter);
        // Cleared first so that a second initViews call, after the view is recreated, does not
        // stack two paging listeners on the list.
        resultsList.clearOnScrollListeners();
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {


                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // A real scroll away from the first item hides the keyboard; a dy of zero
                        // does not count as a scroll here.
                        if (!isListAtTop() && searchActivity != null && dy != 0) {
                            searchActivity.hideKeyboard(true);
                        }

                        // Fetches the next page once within six items of the end: with 40 items,
                        // reaching visible position 34 (40 - 6) calls searchNextPage.
                        if (adapter.hasMore() && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6))
                            adapter.searchNextPage(query, 0);
                    }
                }
        );
    }

    @Override
    public void search(final String newQuery, boolean force) {
        // A repeated non-null query returns here before force is looked at, so the same text does
        // not reset the adapter.
        if (newQuery != null && newQuery.equals(query))
            return;

        super.search(newQuery, force);
        adapter.reset();
        if (StringUtils.isNullOrEmpty(newQuery)) {
            clearSearch();
        } else {
            adapter.search(newQuery, 0, 0, force);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void clearSearch() {
        if (!isResumed() || adapter == null)
            return;
        adapter.clear();
        adapter.load();
    }

    @Override
    public void scrollToTop() {
        // Scrolls up when the list is below its first item and either has items or has no adapter;
        // a list already at the top, or an empty one, is refreshed instead.
        if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
            if (resultsList != null) {
                resultsList.stopScroll();
                resultsList.smoothScrollToPosition(0);
            }
        } else
            refresh();
    }

    private void load(boolean refresh) {
        // Three cases: data already loaded without refresh replays onLoaded with tab -1, so the
        // scroll position is kept; otherwise a non-empty query is searched again with force;
        // otherwise default content loads.
        if (adapter.isLoaded() && !refresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else if (!StringUtils.isNullOrEmpty(query))
            adapter.search(query, 0, 0, true);
        else
            adapter.load();
    }

    @UiThread
    void refreshAll() {
        adapter.reset();
        // The reset happens even while paused, so the load(false) in onResume finds nothing loaded
        // and fetches fresh data.
        if (!isResumed())
            return;
        resultsList.stopScroll();
        lm.scrollToPosition(0);
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    @Override
    public void loaded() {
        if (!isResumed())
            return;
        super.loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int tab, int nb) {
        if (!isResumed())
            return;
        // nb 0 marks the first page; later pages load without showing the full loading view.
        if (nb == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int tab, int nb, int total) {
        if (!isResumed())
            return;
        loaded();
        if (nb == 0) {
            // The empty placeholder shows only when the first page reports a total of zero; a
            // negative tab, as load() passes for cached data, skips the jump to the top.
            emptyList.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
            if (tab >= 0)
                lm.scrollToPosition(0);
        } else
            emptyList.setVisibility(View.GONE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int tab, int nb, int total, Exception e) {
        if (!isResumed())
            return;
        // With nothing in the adapter, the error goes through onLoaded so the empty placeholder
        // appears; otherwise only the loading view is hidden.
        if (adapter.isEmpty())
            onLoaded(tab, nb, total);
        else
            loaded();
        searchActivity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.attach(this);

        load(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        hideLoading();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @Subscribe
    public void onSearchTabEvent(SearchTabEvent e) {
        final String q = e.getQuery();
        if (q == null)
            return;

        // Events for any other position are ignored, and so is a null query.
        if (e.getPosition() == 0)
            search(q, e.isForceReload());
    }
}
