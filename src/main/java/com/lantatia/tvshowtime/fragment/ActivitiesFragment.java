/*
 * Shows a paged, pull-to-refresh list backed by ActivitiesAdapter. The adapter reports through the
 * OnLoadListener callbacks, which stop the spinners, swap the footer, set hasMore, advance
 * currentPage and show or hide the empty view. Idle scrolling near the end requests page
 * currentPage + 1 while hasMore holds. A swipe, or a show, episode or account event, calls
 * refresh(), which clears the paging state and reloads from page 0.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.ActivitiesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_activities)
public class ActivitiesFragment extends TZMainSupportFragment implements SwipeRefreshLayout.OnRefreshListener,
        TZRecyclerAdapter.OnLoadListener {

    @Bean
    ActivitiesAdapter adapter;
    @Bean
    TZIntent tzIntent;
    @ViewById
    LinearRecyclerView newsList;
    @ViewById
    View emptyList;
    @ViewById
    Button emptyListButton;
    @ViewById
    TextView emptyListText;
    @ViewById
    TextView emptyListDescription;
    @Bean
    OttoBus bus;
    /**
     * Advanced only when a later page (page > 0) comes back with hasMore set; the scroll listener
     * asks for currentPage + 1.
     */
    int currentPage = 0;
    boolean hasMore = false;
    LinearLayoutManager lm;

    @AfterInject
    void init() {
        setScreenName("/activities");
        bus.register(this);
    }

    @AfterViews
    void initViews() {
        lm = (LinearLayoutManager) newsList.getLayoutManager();
        newsList.setHasFixedSize(false);
        newsList.mRecyclerView.setAdapter(adapter);
        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetch the next page once scrolling stops near the end of the list
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 10)) {
                    if (hasMore) {
                        adapter.load(currentPage + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
            }
        });
        newsList.setDefaultOnRefreshListener(this);
        newsList.setDefaultSwipeToRefreshColorScheme(getResources()
                .getColor(R.color.color_primary));
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ActivitiesSideMenuTitle));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @Click
    void emptyListButton() {
        AddFriendsActivity_.intent(this)
                .ctaContext("ActivitiesPage")
                .startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
    }

    private void load() {
        // With data already present no request is made; key -1 makes onLoaded update the empty
        // view for page 0 without touching the footer or scroll position.
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load(0);
    }

    @UiThread
    void refreshAll() {
        // reset runs before the resume check, so a paused fragment still drops its data; the
        // reload then comes from onResume, which calls load().
        adapter.reset();
        if (isResumed()) {
            newsList.scrollVerticallyToPosition(0);
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Paging state is cleared at once, while refreshAll may run later on the UI thread.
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
        // Skipped when not resumed; onPause has already stopped the refresh spinner then.
        if (isResumed()) {
            super.loaded();
            newsList.setRefreshing(false);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        // Only the first page shows the loading view, and not while the swipe spinner is already
        // showing.
        if (isResumed() && page == 0) {
            if (!newsList.mSwipeRefreshLayout.isRefreshing()) {
                loading();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (isResumed()) {
            loaded();
            // key is -1 when called from load() for data already present, so the footer and
            // hasMore stay as they were.
            if (key >= 0) {
                adapter.removeFooter();
                // A full page suggests more items are available
                hasMore = nb >= 12;
                if (hasMore)
                    adapter.addFooter();
            }
            if (page == 0) {
                // Wording depends on whether the user follows anyone; the empty view itself shows
                // only when nb is 0.
                if (app.getUser() != null
                        && app.getUser().getStats().getNbFollowing() == 0) {
                    emptyListText.setText(R.string.ActivitiesEmptyNoFollowingText);
                    emptyListDescription.setText(R.string.ActivitiesEmptyNoFollowingDescription);
                } else {
                    emptyListText.setText(R.string.ActivitiesEmptyText);
                    emptyListDescription.setText(R.string.ActivitiesEmptyDescription);
                }
                emptyListButton.setText(R.string.ActivitiesEmptyFindFriends);
                emptyListButton.setVisibility(View.VISIBLE);
                emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
                if (key >= 0)
                    newsList.scrollVerticallyToPosition(0);
            } else {
                // After a short page hasMore is false, so currentPage stays put and the scroll
                // listener stops asking.
                if (hasMore)
                    currentPage++;
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception be) {
        if (isResumed()) {
            // With nothing to show, the error goes through onLoaded so the empty view and footer
            // are updated; otherwise only the spinners are stopped.
            if (adapter.isEmpty())
                onLoaded(key, page, nb);
            else
                loaded();
            activity.networkError(be);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        app.sendABEvent(getActivity(), "activities");
    }

    @Override
    public void onResume() {
        super.onResume();
        // attach comes before load() so the adapter has this listener when a request starts;
        // onPause detaches it again.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        hideLoading();
        newsList.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from init, so bus events no longer trigger refresh.
        bus.unregister(this);
        adapter.onDestroy();
        super.onDestroy();
    }

    @Subscribe
    public void onShowEvent(final ShowEvent event) {
        refresh();
    }

    @Subscribe
    public void onEpisodeEvent(final EpisodeEvent event) {
        refresh();
    }

    @Subscribe
    public void onAccountEvent(final AccountEvent event) {
        if (event.getUser() != null) {
            refresh();
        }
    }
}
