/*
 * Screen that displays the items of ExploreThumbedDownShowsAdapter, with pull-to-refresh and an
 * empty-state view. onResume makes the fragment the adapter's load listener and starts or replays
 * a load, and onPause detaches it. Progress comes back through onLoading, onLoaded and onError,
 * and each of them does nothing unless the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ExploreThumbedDownShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_manage_recommendations)
public class RecommendationsManageFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    View emptyList;
    @ViewById
    SpeedyLinearRecyclerView recommendationsList;

    @Bean
    ExploreThumbedDownShowsAdapter adapter;

    @EventBusGreenRobot
    EventBus bus;

    private LinearLayoutManager lm;

    @AfterInject
    void init() {
        setScreenName("/manage_recommendations");
    }

    @AfterViews
    void initViews() {
        ptrLayout.setOnRefreshListener(this);

        // Casts the list's own layout manager, so the recycler must already carry a
        // LinearLayoutManager when the views are bound.
        lm = (LinearLayoutManager) recommendationsList.getLayoutManager();
        recommendationsList.setAdapter(adapter);
        recommendationsList.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ManageRecommendations));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    private void load() {
        // An adapter that already holds data is not reloaded. Instead onLoaded gets key -1, page 0
        // and the current item count, so the key >= 0 check there skips the scroll to the top.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.load();
        }
    }

    @UiThread
    void refreshAll() {
        // The reset happens even while paused; the fresh load then waits for onResume, which calls
        // load.
        adapter.reset();
        if (!isResumed()) {
            return;
        }
        recommendationsList.stopScroll();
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
        if (!isResumed()) {
            return;
        }
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed()) {
            return;
        }
        // Only a first-page load shows the loading indicator, and not while the pull-to-refresh
        // spinner is already showing.
        if (page == 0) {
            if (!ptrLayout.isRefreshing()) {
                loading();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed()) {
            return;
        }
        loaded();
        if (page == 0) {
            // On the first page, nb 0 shows the empty view and any other count hides it; later
            // pages always hide it.
            emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
            if (key >= 0 && recommendationsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                recommendationsList.scrollToPosition(0);
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception e) {
        if (!isResumed()) {
            return;
        }
        // With no items yet, the error is handled like a load of nb items so the empty view can
        // appear; otherwise only the loading state is cleared. The network error is reported in
        // both cases.
        if (adapter.isEmpty()) {
            onLoaded(key, page, nb);
        } else {
            loaded();
        }
        activity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches before loading so the callbacks from this load reach the fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (recommendationsList != null)
            recommendationsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy(false);
        super.onDestroy();
    }

}
